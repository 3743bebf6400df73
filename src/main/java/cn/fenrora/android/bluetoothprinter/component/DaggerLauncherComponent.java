/*
 * Wires the objects a LauncherActivity needs and hands it a LauncherPresenter. The Builder
 * requires a LauncherModule and an app component, and the private constructor runs initialize once
 * to connect the providers. The nested providers forward each get() to the app component. The
 * model, the module's model and view bindings and the presenter are wrapped in DoubleCheck, so
 * each one is created on first request and then reused for the life of this component. inject
 * obtains that presenter and passes it to PresenterInjector.
 */
package cn.fenrora.android.bluetoothprinter.component;

import android.app.Application;

import cn.fenrora.android.bluetoothprinter.di.LauncherModule;
import cn.fenrora.android.bluetoothprinter.di.LauncherModule_ProvideModelFactory;
import cn.fenrora.android.bluetoothprinter.di.LauncherModule_ProvideViewFactory;
import cn.fenrora.android.bluetoothprinter.mvp.model.LauncherModel;
import cn.fenrora.android.bluetoothprinter.mvp.model.LauncherModel_Factory;
import cn.fenrora.android.bluetoothprinter.mvp.presenter.LauncherPresenter;
import cn.fenrora.android.bluetoothprinter.mvp.presenter.LauncherPresenterFactory;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LauncherActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.PresenterInjector;

import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerLauncherComponent implements LauncherComponent {
  /**
   * None of the provider fields is final. Each holds null until initialize assigns it, and none is
   * reassigned afterwards.
   */
  private Provider<cn.fenrora.android.bluetoothprinter.mvp.contract.LauncherContract.View2> launcherContractViewProvider;

  private ApplicationProvider applicationProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<LauncherPresenter> launcherPresenterProvider;

  private GsonProvider gsonProvider;

  private Provider<LauncherModel> launcherModelProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<cn.fenrora.android.bluetoothprinter.mvp.contract.LauncherContract.Model> launcherContractModelProvider;

  /**
   * initialize runs only here, so a component is fully wired before build() returns it.
   */
  private DaggerLauncherComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: passing a field into a create call before it is assigned would hand over
   * its null value. The app-component providers therefore come first, then the model, then the
   * module bindings, and last the presenter that consumes them. The single applicationProvider
   * instance is passed to both the model factory and the presenter factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    // DoubleCheck keeps the first LauncherModel it obtains, so every later request to this
    // component gets that same object.
    this.launcherModelProvider =
        DoubleCheck.provider(
            LauncherModel_Factory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));

    // The module's model binding takes the cached model provider and is cached itself, which gives
    // one contract model per component.
    this.launcherContractModelProvider =
        DoubleCheck.provider(
            LauncherModule_ProvideModelFactory.create(
                builder.launcherModule, launcherModelProvider));

    // The view binding needs only the module and takes no input from the app component.
    this.launcherContractViewProvider =
        DoubleCheck.provider(
            LauncherModule_ProvideViewFactory.create(builder.launcherModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);

    // The presenter is cached as well. Injecting two activities through one component would give
    // both the same LauncherPresenter, built with whichever view the cached binding produced
    // first.
    this.launcherPresenterProvider =
        DoubleCheck.provider(
            LauncherPresenterFactory.create(
                launcherContractModelProvider,
                launcherContractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Calls get() on the presenter provider at injection time, sets the result on the activity and
   * returns the same activity.
   */
  private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
    // build() creates nothing. The first call here is the point at which the cached presenter is
    // actually constructed.
    PresenterInjector.injectPresenter(instance, launcherPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(LauncherActivity activity) {
    // The helper's return value is ignored because the activity is changed in place.
    injectLauncherActivity(activity);
  }

  /**
   * The setters can be called in any order and more than once; the last value set is the one used.
   */
  public static final class Builder {
    private LauncherModule launcherModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    public Builder launcherModule(LauncherModule launcherModule) {
      // A null argument throws NullPointerException at once instead of leaving the field unset.
      this.launcherModule = Preconditions.checkNotNull(launcherModule);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked before the app component. If neither was set, the message names only
     * the module, as in "cn.fenrora.android.bluetoothprinter.di.LauncherModule must be set". Each
     * call builds a separate component with its own caches.
     */
    public LauncherComponent build() {
      if (launcherModule == null) {
        throw new IllegalStateException(LauncherModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLauncherComponent(this);
    }
  }

  /**
   * Only the app component reference is stored here. appComponent.appManager() runs on every call to get(),
   * not at construction. The other nested providers follow the same pattern with their own method.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      // A null from appManager() becomes a NullPointerException with this message when get() runs,
      // not when the component is built.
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
