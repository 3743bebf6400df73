/*
 * Dagger factory that asks its provider for a LoginModel and runs it through the module's
 * provideModel. The result comes back as the contract model, which hides the concrete class from
 * callers.
 */
package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract;
import cn.fenrora.android.bluetoothprinter.mvp.model.LoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginModule_ProvideModelFactory implements Factory {
    private final LoginModule module;

    private final Provider<LoginModel> modelProvider;

    public LoginModule_ProvideModelFactory(LoginModule module, Provider<LoginModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static LoginModule_ProvideModelFactory create(LoginModule module, Provider<LoginModel> modelProvider) {
        return new LoginModule_ProvideModelFactory(module, modelProvider);
    }

    /**
     * modelProvider is asked afresh on each get, so sharing depends on its scope; a null result
     * from the module raises NullPointerException carrying the fixed message.
     */
    public LoginContract.Model get() {
        return Preconditions.checkNotNull(
                module.provideModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
