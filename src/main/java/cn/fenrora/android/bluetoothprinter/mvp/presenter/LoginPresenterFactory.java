package cn.fenrora.android.bluetoothprinter.mvp.presenter;

import android.app.Application;

import com.jess.arms.c.d;

import cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Nothing is cached here. Every b() call builds a separate LoginPresenter from values freshly
 * taken from each provider.
 */
public final class LoginPresenterFactory implements a.a.b_2 {
  private final a_2<LoginContract.Model> modelProvider;

  private final a_2<LoginContract.View2> viewProvider;

  private final a_2<RxErrorHandler> rxErrorHandlerProvider;

  private final a_2<Application> applicationProvider;

  private final a_2<com.jess.arms.http.a.b_2> repositoryManagerProvider;

  private final a_2<d> appManagerProvider;

  public LoginPresenterFactory(a_2<LoginContract.Model> modelProvider,
      a_2<LoginContract.View2> viewProvider, a_2<RxErrorHandler> rxErrorHandlerProvider,
      a_2<Application> applicationProvider, a_2<com.jess.arms.http.a.b_2> repositoryManagerProvider,
      a_2<d> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static LoginPresenterFactory create(a_2<LoginContract.Model> modelProvider,
      a_2<LoginContract.View2> viewProvider, a_2<RxErrorHandler> rxErrorHandlerProvider,
      a_2<Application> applicationProvider, a_2<com.jess.arms.http.a.b_2> repositoryManagerProvider,
      a_2<d> appManagerProvider) {
    return new LoginPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider);
  }

  public LoginPresenter createPresenter() {
    // The argument order must match the LoginPresenter constructor: model, view, error handler,
    // application, repository manager, app manager.
    return new LoginPresenter(modelProvider.b(), viewProvider.b(), rxErrorHandlerProvider.b(), applicationProvider.b(), repositoryManagerProvider.b(), appManagerProvider.b());
  }

  @Override
  public Object b() {
    return createPresenter();
  }
}
