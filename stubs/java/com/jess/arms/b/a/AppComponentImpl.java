// Stand-in for the MVP framework's generated app component; the framework is not served by any
// registry. Builds each app-wide service once, from the options the configuration modules filled.
package com.jess.arms.b.a;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.b.b.n;
import com.jess.arms.c.Cache;
import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.OkHttpClient;

public final class AppComponentImpl implements a_2 {
    private final Application application;
    private final com.jess.arms.c.d appManager = new com.jess.arms.c.d();
    private final com.jess.arms.c.i repositoryManager = new com.jess.arms.c.i();
    private final com.jess.arms.http.a.b_2 imageLoader = new com.jess.arms.http.a.b_2();
    private final Cache cache = new Cache();
    private final RxErrorHandler rxErrorHandler;
    private final Gson gson;
    private final OkHttpClient okHttpClient;

    public AppComponentImpl(Application application, n options) {
        this.application = application;
        this.rxErrorHandler = new RxErrorHandler(application, options.errorListener());

        GsonBuilder gsonBuilder = new GsonBuilder();
        if (options.gsonConfiguration() != null) {
            options.gsonConfiguration().a(application, gsonBuilder);
        }
        this.gson = gsonBuilder.create();

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(options.httpHandler(), options.level()));
        if (options.okHttpConfiguration() != null) {
            options.okHttpConfiguration().a(application, httpBuilder);
        }
        this.okHttpClient = httpBuilder.build();
    }

    @Override
    public Application a() {
        return application;
    }

    @Override
    public com.jess.arms.c.d b() {
        return appManager;
    }

    @Override
    public com.jess.arms.c.i c() {
        return repositoryManager;
    }

    @Override
    public RxErrorHandler d() {
        return rxErrorHandler;
    }

    @Override
    public com.jess.arms.http.a.b_2 e() {
        return imageLoader;
    }

    @Override
    public Gson g() {
        return gson;
    }

    @Override
    public Cache h() {
        return cache;
    }

    @Override
    public OkHttpClient okHttpClient() {
        return okHttpClient;
    }
}
