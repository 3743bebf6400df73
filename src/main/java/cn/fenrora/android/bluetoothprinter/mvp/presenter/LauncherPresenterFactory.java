package cn.fenrora.android.bluetoothprinter.mvp.presenter;

import android.app.Application;

import com.jess.arms.c.d;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LauncherContract;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Nothing is cached here. Every b() call builds a separate LauncherPresenter from values freshly
 * taken from each provider.
 */
public final class LauncherPresenterFactory implements a.a.b_2 {
  private final a_2<LauncherContract.Model> modelProvider;

  private final a_2<LauncherContract.View2> viewProvider;

  private final a_2<RxErrorHandler> rxErrorHandlerProvider;

  private final a_2<Application> applicationProvider;

  private final a_2<com.jess.arms.http.a.b_2> repositoryManagerProvider;

  private final a_2<d> appManagerProvider;

  public LauncherPresenterFactory(a_2<LauncherContract.Model> modelProvider,
      a_2<LauncherContract.View2> viewProvider, a_2<RxErrorHandler> rxErrorHandlerProvider,
      a_2<Application> applicationProvider, a_2<com.jess.arms.http.a.b_2> repositoryManagerProvider,
      a_2<d> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static LauncherPresenterFactory create(a_2<LauncherContract.Model> modelProvider,
      a_2<LauncherContract.View2> viewProvider, a_2<RxErrorHandler> rxErrorHandlerProvider,
      a_2<Application> applicationProvider, a_2<com.jess.arms.http.a.b_2> repositoryManagerProvider,
      a_2<d> appManagerProvider) {
    return new LauncherPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider);
  }

  public LauncherPresenter createPresenter() {
    // The argument order must match the LauncherPresenter constructor: model, view, error handler,
    // application, repository manager, app manager.
    return new LauncherPresenter(modelProvider.b(), viewProvider.b(), rxErrorHandlerProvider.b(), applicationProvider.b(), repositoryManagerProvider.b(), appManagerProvider.b());
  }

  @Override
  public Object b() {
    return createPresenter();
  }
}
