// Stand-in for the MVP framework's app component (com.jess.arms.b.a.a_2): the app-wide services the
// screens' components draw from; no registry serves a class under this name. Built by
// AppComponentImpl when the application starts.
package com.jess.arms.b.a;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.OkHttpClient;

public interface a_2 {
    Application a();

    /** The activity manager. */
    com.jess.arms.c.d b();

    /** The repository manager. */
    com.jess.arms.c.i c();

    RxErrorHandler d();

    /** The image loader. */
    com.jess.arms.http.a.b_2 e();

    /** The Gson built through the configured Gson hook. */
    com.google.gson.Gson g();

    /** The app-wide cache. */
    com.jess.arms.c.Cache h();

    /** The OkHttpClient built with the configured OkHttp hook and the RequestInterceptor. */
    OkHttpClient okHttpClient();
}
