// Stand-in for the MVP framework's client module, which holds the HTTP configuration hooks the app
// implements; no registry serves the framework.
package com.jess.arms.di.module;

import android.content.Context;

import io.rx_cache2.internal.RxCache;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ClientModule {
    private ClientModule() {
    }

    /** Configures the OkHttpClient the app component builds. */
    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    /** Configures a Retrofit builder (nothing here builds one). */
    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    /** Configures an RxCache builder (nothing here builds one). */
    public interface RxCacheConfiguration {
        RxCache configRxCache(Context context, RxCache.Builder builder);
    }
}
