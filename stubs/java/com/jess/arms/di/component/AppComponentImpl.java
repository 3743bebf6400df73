// Stand-in for the MVP framework's generated app component; the framework is not served by any
// registry. Builds each app-wide service once, from the options the configuration modules filled.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.OkHttpClient;

public final class AppComponentImpl implements AppComponent {
    private final Application application;
    private final AppManager appManager = new AppManager();
    /**
     * An empty implementation, unlike the framework's repository manager, which hands out Retrofit
     * services and caches; nothing here builds a Retrofit.
     */
    private final IRepositoryManager repositoryManager = new IRepositoryManager() {
    };
    private final ImageLoader imageLoader = new ImageLoader();
    private final Cache cache = new Cache();
    private final RxErrorHandler rxErrorHandler;
    private final Gson gson;
    private final OkHttpClient okHttpClient;

    public AppComponentImpl(Application application, GlobalConfigModule options) {
        this.application = application;
        this.rxErrorHandler = new RxErrorHandler(application, options.errorListener());

        GsonBuilder gsonBuilder = new GsonBuilder();
        if (options.gsonConfiguration() != null) {
            options.gsonConfiguration().configGson(application, gsonBuilder);
        }
        this.gson = gsonBuilder.create();

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(options.httpHandler(), options.level()));
        if (options.okHttpConfiguration() != null) {
            options.okHttpConfiguration().configOkhttp(application, httpBuilder);
        }
        this.okHttpClient = httpBuilder.build();
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public AppManager appManager() {
        return appManager;
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoader;
    }

    @Override
    public Gson gson() {
        return gson;
    }

    @Override
    public Cache extras() {
        return cache;
    }

    @Override
    public OkHttpClient okHttpClient() {
        return okHttpClient;
    }
}
