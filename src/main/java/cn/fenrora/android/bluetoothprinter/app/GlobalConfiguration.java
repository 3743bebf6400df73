/*
 * Framework configuration module that sets the HTTP client defaults and registers lifecycle hooks
 * for the app, its activities and its fragments. applyOptions sets the default base URL, the
 * pass-through HTTP handler, the error listener and the Gson, Retrofit, OkHttp and RxCache
 * settings through the static helpers below. The fragment hook hands each destroyed fragment to
 * the RefWatcher that LeakCanaryModule stores in the app component's extras, so both must use the
 * same key.
 */
package cn.fenrora.android.bluetoothprinter.app;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.http.log.RequestInterceptor;
import com.squareup.leakcanary.RefWatcher;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // Level NONE keeps the framework's request interceptor from printing requests and
        // responses.
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE);
        builder.baseurl("https://api.github.com") //默认BaseUrl
                .globalHttpHandler(new ContextHttpHandler(context)) //设置 Http 响应处理器
                .responseErrorListener(new ResponseErrorListenerImpl())
                .gsonConfiguration((appContext, gsonBuilder) -> {
                    configureGson(appContext, gsonBuilder);
                })
                .retrofitConfiguration((appContext, retrofitBuilder) -> {
                    configureRetrofit(appContext, retrofitBuilder);
                })
                .okhttpConfiguration((appContext, okHttpBuilder) -> {
                    configureOkHttp(appContext, okHttpBuilder);
                })
                .rxCacheConfiguration((appContext, rxCacheBuilder) -> {
                    return configureRxCache(appContext, rxCacheBuilder);
                });
    }

    @Override
    public void injectAppLifecycle(Context context, List<com.jess.arms.base.delegate.AppLifecycles> modules) {
        // LeakCanaryModule stores the RefWatcher that the fragment hook below reads.
        modules.add(new LeakCanaryModule());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // ActivityLogger logs every activity lifecycle callback.
        lifecycles.add(new ActivityLogger());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Every fragment is retained, so it survives configuration changes instead of
                // being recreated.
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // The lookup relies on LeakCanaryModule having stored the watcher under
                // RefWatcher's class name.
                RefWatcher refWatcher = (RefWatcher) com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(f.getActivity()).extras().get(RefWatcher.class.getName());
                refWatcher.watch(f);
            }
        });
    }

    private static void configureGson(Context context, GsonBuilder gsonBuilder) {
        // serializeNulls writes null fields as JSON null, and complex map key serialization writes
        // maps with non-string keys as arrays of key/value pairs.
        gsonBuilder.serializeNulls()
                .enableComplexMapKeySerialization();
    }

    private static void configureRetrofit(Context context, Retrofit.Builder retrofitBuilder) {
    }

    private static void configureOkHttp(Context context, OkHttpClient.Builder okhttpBuilder) {
        // Writes that stall for more than 10 seconds fail with a timeout.
        okhttpBuilder.writeTimeout(10, TimeUnit.SECONDS);
    }

    private static io.rx_cache2.internal.RxCache configureRxCache(Context context, io.rx_cache2.internal.RxCache.Builder builder) {
        // Cached data past its lifetime is returned when the loader cannot supply fresh data.
        builder.useExpiredDataIfLoaderNotAvailable(true);
        return null;
    }
}
