/*
 * Dagger factory that takes a MainModel from its provider and routes it through the module's
 * provideModel. It returns the result as the contract model rather than as the concrete class.
 */
package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract;
import cn.fenrora.android.bluetoothprinter.mvp.model.MainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainModule_ProvideModelFactory implements Factory {
    private final MainModule module;

    private final Provider<MainModel> modelProvider;

    public MainModule_ProvideModelFactory(MainModule module, Provider<MainModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static MainModule_ProvideModelFactory create(MainModule module, Provider<MainModel> modelProvider) {
        return new MainModule_ProvideModelFactory(module, modelProvider);
    }

    /**
     * Each get calls the provider again, so instance sharing follows modelProvider's scope; a null
     * from the module throws NullPointerException with the fixed message.
     */
    public MainContract.Model get() {
        return Preconditions.checkNotNull(
                module.provideModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
