/*
 * Keeps the view passed to the constructor and hands it back on request. It also passes a model
 * through to the contract type, and the two factories in this package call these methods.
 */
package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LauncherContract;
import cn.fenrora.android.bluetoothprinter.mvp.model.LauncherModel;

public class LauncherModule {
    private LauncherContract.View view;

    public LauncherModule(LauncherContract.View view) {
        this.view = view;
    }

    LauncherContract.View provideView() {
        return this.view;
    }

    /**
     * Returns its argument unchanged, so the LauncherModel is exposed only as the contract's Model
     * type.
     */
    LauncherContract.Model provideModel(LauncherModel model) {
        return model;
    }
}
