package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract;
import cn.fenrora.android.bluetoothprinter.mvp.model.LoginModel;

/**
 * Builds the login contract model on each get(); the model provider is asked again every call and
 * nothing is cached here.
 */
public final class LoginModule_ProvideModelFactory implements a.a.b_2 {
    private final LoginModule module;

    private final javax.a.a_2<LoginModel> modelProvider;

    public LoginModule_ProvideModelFactory(LoginModule module, javax.a.a_2<LoginModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static LoginModule_ProvideModelFactory create(LoginModule module, javax.a.a_2<LoginModel> modelProvider) {
        return new LoginModule_ProvideModelFactory(module, modelProvider);
    }

    public LoginContract.Model get() {
        // The message marks provideModel as non-nullable, so it must never return null.
        return a.a.e.a(
                module.provideModel(modelProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return get();
    }
}
