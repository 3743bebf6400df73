// Stand-in for the MVP framework's app component: the app-wide services the screens' components
// draw from; no registry serves the framework. Built by AppComponentImpl when the application starts.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.cache.Cache;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.OkHttpClient;

public interface AppComponent {
    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    /** The Gson built through the configured Gson hook. */
    Gson gson();

    /** The app-wide cache. */
    Cache extras();

    /** The OkHttpClient built with the configured OkHttp hook and the RequestInterceptor. */
    OkHttpClient okHttpClient();
}
