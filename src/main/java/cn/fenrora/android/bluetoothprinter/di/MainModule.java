/*
 * Holds the view given at construction and returns it when asked. It also passes a model through
 * to the contract type, and the factories here call both methods.
 */
package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract;
import cn.fenrora.android.bluetoothprinter.mvp.model.MainModel;

public class MainModule {
    private MainContract.View view;

    public MainModule(MainContract.View view) {
        this.view = view;
    }

    MainContract.View provideView() {
        return this.view;
    }

    /**
     * Returns the MainModel unchanged, narrowed to the contract's Model type.
     */
    MainContract.Model provideModel(MainModel model) {
        return model;
    }
}
