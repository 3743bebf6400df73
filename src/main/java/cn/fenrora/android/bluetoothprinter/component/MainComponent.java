/*
 * Declares the only injection method for MainActivity, which DaggerMainComponent implements.
 */
package cn.fenrora.android.bluetoothprinter.component;

import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.MainActivity;

public interface MainComponent {
  void inject(MainActivity activity);
}
