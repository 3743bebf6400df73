/*
 * Dagger factory that builds a new LauncherModel on every get. It holds one provider per
 * constructor argument and asks each one in the constructor's order: repository manager, Gson,
 * then Application.
 */
package cn.fenrora.android.bluetoothprinter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LauncherModel_Factory implements Factory {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public LauncherModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static entry point taking the same three providers as the constructor, in the same order.
     */
    public static LauncherModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<Gson> gsonProvider,
            Provider<Application> applicationProvider) {
        return new LauncherModel_Factory(repositoryManagerProvider,
                gsonProvider,
                applicationProvider);
    }

    /**
     * Nothing is cached: each call builds a separate model and asks each provider once, so any
     * sharing of the manager, Gson or Application comes from the providers' own scopes.
     */
    public LauncherModel get() {
        return new LauncherModel(
                repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }
}
