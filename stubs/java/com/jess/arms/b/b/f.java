// Stand-in for the MVP framework's client module (com.jess.arms.b.b.f), which holds the HTTP
// configuration hooks the app implements; no registry serves a class under this name.
package com.jess.arms.b.b;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class f {
    private f() {
    }

    /** Configures the OkHttpClient the app component builds. */
    public interface a_2 {
        void a(Context context, OkHttpClient.Builder builder);
    }

    /** Configures a Retrofit builder (nothing here builds one). */
    public interface b_2 {
        void a(Context context, Retrofit.Builder builder);
    }

    /** Configures an RxCache builder (nothing here builds one). */
    public interface c_2 {
        io.rx_cache2.internal.a_2 a(Context context, io.rx_cache2.internal.a_2.a_3 builder);
    }
}
