/*
 * Declares the single injection method for LauncherActivity, which DaggerLauncherComponent
 * implements.
 */
package cn.fenrora.android.bluetoothprinter.component;

import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LauncherActivity;

public interface LauncherComponent {
  void inject(LauncherActivity activity);
}
