/*
 * Dagger factory that returns the view stored in the given module each time get is called.
 */
package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LauncherContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LauncherModule_ProvideViewFactory implements Factory {
    private final LauncherModule module;

    public LauncherModule_ProvideViewFactory(LauncherModule module) {
        this.module = module;
    }

    public static LauncherModule_ProvideViewFactory create(LauncherModule module) {
        return new LauncherModule_ProvideViewFactory(module);
    }

    /**
     * Every call returns the same stored view; a module built with a null view makes this throw
     * NullPointerException rather than return null.
     */
    public LauncherContract.View get() {
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
