/*
 * Builds MainPresenter objects for dependency injection from six javax.inject providers, one per
 * constructor parameter. The static create() mirrors the constructor. get() satisfies Factory by
 * calling createPresenter(), which pulls one value from each provider on every call and passes
 * them in constructor order. The final provider fields mean the sources never change after
 * construction.
 */
package cn.fenrora.android.bluetoothprinter.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Nothing is cached here. Every get() call builds a separate MainPresenter from values freshly taken
 * from each provider.
 */
public final class MainPresenterFactory implements Factory {
  /**
   * Queried on each createPresenter() call, so whether presenters share a model depends on this
   * provider.
   */
  private final Provider<MainContract.Model> modelProvider;

  private final Provider<MainContract.View2> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Keeps the providers unresolved; nothing is fetched until a presenter is built.
   */
  public MainPresenterFactory(Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View2> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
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
   * Static equivalent of the constructor, for generated component code.
   */
  public static MainPresenterFactory create(Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View2> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MainPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public MainPresenter createPresenter() {
    // The argument order must match the MainPresenter constructor: model, view, error handler,
    // application, image loader, app manager.
    return new MainPresenter(modelProvider.get(), viewProvider.get(), rxErrorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
  }

  /**
   * With the raw Factory type the return is Object. A caller casts it to MainPresenter or calls
   * createPresenter() for the typed result.
   */
  @Override
  public Object get() {
    return createPresenter();
  }
}
