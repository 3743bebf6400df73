/*
 * Dagger factory whose get returns the view held by the given module.
 */
package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideViewFactory implements Factory {
    private final LoginModule module;

    public LoginModule_ProvideViewFactory(LoginModule module) {
        this.module = module;
    }

    public static LoginModule_ProvideViewFactory create(LoginModule module) {
        return new LoginModule_ProvideViewFactory(module);
    }

    /**
     * The module always returns the one view it was built with; if that view is null, this throws
     * NullPointerException instead of returning it.
     */
    public LoginContract.View get() {
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
