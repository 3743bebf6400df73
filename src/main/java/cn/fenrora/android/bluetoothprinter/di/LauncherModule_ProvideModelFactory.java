/*
 * Dagger factory that gets a LauncherModel from its provider and passes it through the module's
 * provideModel. It returns the result typed as the contract model, so callers never see the
 * concrete class.
 */
package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LauncherContract;
import cn.fenrora.android.bluetoothprinter.mvp.model.LauncherModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LauncherModule_ProvideModelFactory implements Factory {
    private final LauncherModule module;

    private final Provider<LauncherModel> modelProvider;

    public LauncherModule_ProvideModelFactory(LauncherModule module, Provider<LauncherModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static LauncherModule_ProvideModelFactory create(LauncherModule module, Provider<LauncherModel> modelProvider) {
        return new LauncherModule_ProvideModelFactory(module, modelProvider);
    }

    /**
     * The provider is called again on every get, so whether callers share one model depends on how
     * modelProvider is scoped; a null from the module throws NullPointerException with the fixed
     * message.
     */
    public LauncherContract.Model get() {
        return Preconditions.checkNotNull(
                module.provideModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
