/*
 * Declares the one injection method for LoginActivity, which DaggerLoginComponent implements.
 */
package cn.fenrora.android.bluetoothprinter.component;

import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LoginActivity;

public interface LoginComponent {
  void inject(LoginActivity activity);
}
