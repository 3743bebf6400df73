package cn.fenrora.android.bluetoothprinter.di;

import cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract;
import cn.fenrora.android.bluetoothprinter.mvp.model.MainModel;

/**
 * Builds the main contract model on each get(); the model provider is asked again every call and
 * nothing is cached here.
 */
public final class MainModule_ProvideModelFactory implements a.a.b_2 {
    private final MainModule module;

    private final javax.a.a_2<MainModel> modelProvider;

    public MainModule_ProvideModelFactory(MainModule module, javax.a.a_2<MainModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    public static MainModule_ProvideModelFactory create(MainModule module, javax.a.a_2<MainModel> modelProvider) {
        return new MainModule_ProvideModelFactory(module, modelProvider);
    }

    public MainContract.Model get() {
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
