package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract;

/**
 * Returns the view held by the module, so every call yields that same instance.
 */
public final class LoginModule_ProvideViewFactory implements a.a.b_2 {
    private final LoginModule module;

    public LoginModule_ProvideViewFactory(LoginModule module) {
        this.module = module;
    }

    public static LoginModule_ProvideViewFactory create(LoginModule module) {
        return new LoginModule_ProvideViewFactory(module);
    }

    public LoginContract.View get() {
        // provideView must not return null, so the module needs a non-null view.
        return a.a.e.a(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return get();
    }
}
