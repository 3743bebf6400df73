/*
 * Builds the dependency graph for MainActivity and injects a MainPresenter into it. A Builder must
 * receive a MainModule and an app component, and initialize then connects the providers in
 * dependency order. The nested providers delegate to the app component on each get(). The model,
 * the module's bindings and the presenter are DoubleCheck-wrapped and therefore created once per
 * component on first request. inject resolves the presenter and gives it to PresenterInjector.
 */
package cn.fenrora.android.bluetoothprinter.component;

import android.app.Application;

import cn.fenrora.android.bluetoothprinter.di.MainModule;
import cn.fenrora.android.bluetoothprinter.di.MainModule_ProvideModelFactory;
import cn.fenrora.android.bluetoothprinter.di.MainModule_ProvideViewFactory;
import cn.fenrora.android.bluetoothprinter.mvp.model.MainModel;
import cn.fenrora.android.bluetoothprinter.mvp.model.MainModel_Factory;
import cn.fenrora.android.bluetoothprinter.mvp.presenter.MainPresenter;
import cn.fenrora.android.bluetoothprinter.mvp.presenter.MainPresenterFactory;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.MainActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.PresenterInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
  /**
   * Every provider field starts as null and is set once in initialize. The declaration order here
   * has no effect.
   */
  private Provider<cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract.Model> mainContractModelProvider;

  private Provider<MainModel> mainModelProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract.View2> mainContractViewProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private ApplicationProvider applicationProvider;

  private GsonProvider gsonProvider;

  /**
   * Only Builder.build() reaches this constructor, so an instance is never observed half-wired.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each dependency is assigned before the factory that uses it is created; otherwise that factory
   * would be handed a null field. The app-component providers are created first, then the model,
   * then the module bindings, then the presenter. The single applicationProvider instance feeds
   * both the model and the presenter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider =
        new GsonProvider(builder.appComponent);

    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);

    // DoubleCheck stores the MainModel from the first get() and returns it on every later call.
    this.mainModelProvider =
        DoubleCheck.provider(
            MainModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // The module's model binding receives the cached MainModel provider and is cached in turn, so
    // it yields one contract model per component.
    this.mainContractModelProvider =
        DoubleCheck.provider(
            MainModule_ProvideModelFactory.create(builder.mainModule, mainModelProvider));

    // The view binding relies only on the module and is kept after first creation.
    this.mainContractViewProvider =
        DoubleCheck.provider(
            MainModule_ProvideViewFactory.create(builder.mainModule));

    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);

    // The presenter is cached, so two MainActivity injections through one component share one
    // MainPresenter, tied to the view created on first request.
    this.mainPresenterProvider =
        DoubleCheck.provider(
            MainPresenterFactory.create(
                mainContractModelProvider,
                mainContractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Fetches the presenter through get() when inject runs, sets it on the activity and returns that
   * same activity.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    // The presenter chain is first resolved here; building the component creates none of these
    // objects.
    PresenterInjector.injectPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(MainActivity activity) {
    // The helper returns the activity, but the value is unused because injection changes the
    // activity itself.
    injectMainActivity(activity);
  }

  public static final class Builder {
    private MainModule mainModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * Rejects null immediately with NullPointerException. Calling it again replaces the earlier
     * module.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is validated before the app component, so a builder missing both fails with
     * "cn.fenrora.android.bluetoothprinter.di.MainModule must be set". Each successful call
     * returns an independent component.
     */
    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }
  }

  /**
   * Holds only the app component reference and calls appComponent.appManager() on every get() rather than
   * once. The other nested providers repeat this with their own method.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      // A null from appManager() is turned into a NullPointerException with this message on each
      // get() call.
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
      // application() is checked in the same way every time get() runs.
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

  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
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
