/*
 * Dagger factory that returns, on each get, the view stored in the given module.
 */
package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideViewFactory implements Factory {
    private final MainModule module;

    public MainModule_ProvideViewFactory(MainModule module) {
        this.module = module;
    }

    public static MainModule_ProvideViewFactory create(MainModule module) {
        return new MainModule_ProvideViewFactory(module);
    }

    /**
     * The same view is returned on every call; a null view makes this throw NullPointerException.
     */
    public MainContract.View get() {
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
