package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LauncherContract;
import cn.fenrora.android.bluetoothprinter.mvp.model.LauncherModel;

/**
 * Builds the launcher contract model on each get(); the model provider is asked again every call
 * and nothing is cached here.
 */
public final class LauncherModule_ProvideModelFactory implements a.a.b_2 {
    private final LauncherModule module;

    private final javax.a.a_2<LauncherModel> modelProvider;

    public LauncherModule_ProvideModelFactory(LauncherModule module, javax.a.a_2<LauncherModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static LauncherModule_ProvideModelFactory create(LauncherModule module, javax.a.a_2<LauncherModel> modelProvider) {
        return new LauncherModule_ProvideModelFactory(module, modelProvider);
    }

    public LauncherContract.Model get() {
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
