package cn.fenrora.android.bluetoothprinter.app;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.gson.GsonBuilder;
import com.jess.arms.b.b.n;
import com.jess.arms.c.e;
import com.jess.arms.http.log.RequestInterceptor;
import com.squareup.leakcanary.RefWatcher;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies global HTTP, parser, module and lifecycle settings to the framework.
 */
public final class GlobalConfiguration implements e {

    @Override
    public void a(Context context, n.a_2 builder) {
        // Request and response logging is switched off.
        builder.a(RequestInterceptor.Level.NONE);
        builder.a("https://api.github.com") //默认BaseUrl
                .a(new ContextHttpHandler(context)) //设置 Http 响应处理器
                .a(new ResponseErrorListenerImpl())
                .a((com.jess.arms.b.b.a_2.a_3) (appContext, gsonBuilder) -> {
                    // Each lambda only delegates to the static method of the same purpose below.
                    configureGson(appContext, gsonBuilder);
                })
                .a((com.jess.arms.b.b.f.b_2) (appContext, retrofitBuilder) -> {
                    configureRetrofit(appContext, retrofitBuilder);
                })
                .a((com.jess.arms.b.b.f.a_2) (appContext, okHttpBuilder) -> {
                    configureOkHttp(appContext, okHttpBuilder);
                })
                .a((appContext, rxCacheBuilder) -> {
                    return configureRxCache(appContext, rxCacheBuilder);
                });
    }

    @Override
    public void a(Context context, List<com.jess.arms.a.a.e> modules) {
        // LeakCanaryModule registers the RefWatcher that the fragment callback below looks up.
        modules.add(new LeakCanaryModule());
    }

    @Override
    public void b(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLogger());
    }

    @Override
    public void c(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Applies to every fragment, library ones included: instances are kept across
                // activity re-creation.
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // The lookup key must match the one LeakCanaryModule stores under. That module
                // stores RefWatcher.DISABLED, so this watch does nothing.
                RefWatcher refWatcher = (RefWatcher) com.jess.arms.d.a_2.a(f.getActivity()).h().a(RefWatcher.class.getName());
                refWatcher.watch(f);
            }
        });
    }

    private static void configureGson(Context context, GsonBuilder gsonBuilder) {
        gsonBuilder.serializeNulls()
                .enableComplexMapKeySerialization();
    }

    private static void configureRetrofit(Context context, Retrofit.Builder retrofitBuilder) {
    }

    private static void configureOkHttp(Context context, OkHttpClient.Builder okhttpBuilder) {
        // Only the write timeout is set here. Connect and read timeouts stay at the client
        // defaults.
        okhttpBuilder.writeTimeout(10, TimeUnit.SECONDS);
    }

    private static io.rx_cache2.internal.a_2 configureRxCache(Context context, io.rx_cache2.internal.a_2.a_3 builder) {
        builder.a(true);
        return null;
    }
}
