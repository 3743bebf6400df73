package cn.fenrora.android.bluetoothprinter.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.c.i;

/**
 * Creates MainModel from three providers and caches nothing, so each get() returns a new model.
 */
public final class MainModel_Factory implements a.a.b_2 {
    private final javax.a.a_2<i> repositoryManagerProvider;
    private final javax.a.a_2<e> gsonProvider;
    private final javax.a.a_2<Application> applicationProvider;

    public MainModel_Factory(
            javax.a.a_2<i> repositoryManagerProvider,
            javax.a.a_2<e> gsonProvider,
            javax.a.a_2<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MainModel_Factory create(
            javax.a.a_2<i> repositoryManagerProvider,
            javax.a.a_2<e> gsonProvider,
            javax.a.a_2<Application> applicationProvider) {
        return new MainModel_Factory(repositoryManagerProvider,
                gsonProvider,
                applicationProvider);
    }

    public MainModel get() {
        // Each dependency is fetched at call time, in constructor order: repository manager, gson,
        // then application.
        return new MainModel(
                repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public Object b() {
        return get();
    }
}
