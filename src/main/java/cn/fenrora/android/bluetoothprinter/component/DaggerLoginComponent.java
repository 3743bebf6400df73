/*
 * Connects the providers that produce a LoginPresenter and injects it into a LoginActivity. The
 * Builder requires a LoginModule and an app component, and the constructor wires everything once
 * through initialize. The small nested providers call through to the app component on every get().
 * The login model, the module's contract bindings and the presenter are each held by DoubleCheck,
 * so they are built on first use and shared for as long as this component lives.
 */
package cn.fenrora.android.bluetoothprinter.component;

import android.app.Application;

import cn.fenrora.android.bluetoothprinter.di.LoginModule;
import cn.fenrora.android.bluetoothprinter.di.LoginModule_ProvideModelFactory;
import cn.fenrora.android.bluetoothprinter.di.LoginModule_ProvideViewFactory;
import cn.fenrora.android.bluetoothprinter.mvp.model.LoginModel;
import cn.fenrora.android.bluetoothprinter.mvp.model.LoginModel_Factory;
import cn.fenrora.android.bluetoothprinter.mvp.presenter.LoginPresenter;
import cn.fenrora.android.bluetoothprinter.mvp.presenter.LoginPresenterFactory;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LoginActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.PresenterInjector;

import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  /**
   * The fields are declared in a different order from the one initialize assigns them in; only
   * that assignment order matters.
   */
  private Provider<cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract.Model> loginContractModelProvider;

  private GsonProvider gsonProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<cn.fenrora.android.bluetoothprinter.mvp.contract.LoginContract.View2> loginContractViewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<LoginModel> loginModelProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * The component can only be created through Builder.build(), which runs initialize exactly once
   * per instance.
   */
  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A provider is always assigned before any create call receives it; reversing these steps would
   * pass null into a factory. The app-component providers come first, then the model, then the
   * module bindings, and finally the presenter. The single applicationProvider instance is shared
   * by the model and the presenter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    // The LoginModel is built on the first get() and the same instance is returned every time
    // after that.
    this.loginModelProvider =
        DoubleCheck.provider(
            LoginModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // Wraps the module's model binding around the cached LoginModel provider and caches the
    // result, so there is one contract model per component.
    this.loginContractModelProvider =
        DoubleCheck.provider(
            LoginModule_ProvideModelFactory.create(builder.loginModule, loginModelProvider));

    // The view comes from the module alone and is cached after the first request.
    this.loginContractViewProvider =
        DoubleCheck.provider(
            LoginModule_ProvideViewFactory.create(builder.loginModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);

    // Because this is cached, every LoginActivity injected through the same component receives the
    // identical presenter, whose view is the first one the module supplied.
    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginPresenterFactory.create(
                loginContractModelProvider,
                loginContractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * The presenter comes from get() at the moment of injection, and the same activity is returned.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The cached presenter is first created here, not when the component is built.
    PresenterInjector.injectPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(LoginActivity activity) {
    // The activity is modified in place, so the returned reference is dropped.
    injectLoginActivity(activity);
  }

  public static final class Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private LoginModule loginModule;

    private Builder() {}

    /**
     * A null module throws NullPointerException here rather than failing later in build().
     */
    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked first. If both are missing, only
     * "cn.fenrora.android.bluetoothprinter.di.LoginModule must be set" is reported. Every build()
     * produces a new component with fresh caches.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }
  }

  /**
   * Stores only the app component reference. appComponent.appManager() is called on each get(), not when the
   * provider is built. The sibling providers below work the same way with their own method.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      // If appManager() returns null, this throws NullPointerException with the message shown, at
      // the moment get() is called.
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // The same check applies: a null application() is reported on each get(), not when the
      // component is built.
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<com.google.gson.Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.google.gson.Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
