/*
 * Builds LauncherPresenter objects for dependency injection from six javax.inject providers, one
 * per constructor argument. The static create() is a shortcut for the constructor. The Factory
 * entry point get() delegates to createPresenter(), which asks every provider for a value on each
 * call and passes the six values positionally. The providers are final, so a factory keeps the
 * same six sources for its whole life.
 */
package cn.fenrora.android.bluetoothprinter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LauncherContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Nothing is cached here. Every get() call builds a separate LauncherPresenter from values freshly
 * taken from each provider.
 */
public final class LauncherPresenterFactory implements Factory {
  /**
   * The provider is queried again on every createPresenter() call. If it hands back a shared
   * instance, presenters built by this factory share that model.
   */
  private final Provider<LauncherContract.Model> modelProvider;

  private final Provider<LauncherContract.View2> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until
   * createPresenter() or get() runs.
   */
  public LauncherPresenterFactory(Provider<LauncherContract.Model> modelProvider,
      Provider<LauncherContract.View2> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Does the same as the public constructor. It gives generated component code a static way to
   * build the factory.
   */
  public static LauncherPresenterFactory create(Provider<LauncherContract.Model> modelProvider,
      Provider<LauncherContract.View2> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new LauncherPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public LauncherPresenter createPresenter() {
    // The argument order must match the LauncherPresenter constructor: model, view, error handler,
    // application, image loader, app manager.
    return new LauncherPresenter(modelProvider.get(), viewProvider.get(), rxErrorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  /**
   * Factory is used here as a raw type, so this returns Object. Callers that need a
   * LauncherPresenter must cast, or call createPresenter() directly.
   */
  @Override
  public Object get() {
    return createPresenter();
  }
}
