// Stand-in for the MVP framework's app module, which holds the Gson configuration hook the app
// implements; no registry serves the framework.
package com.jess.arms.di.module;

import android.content.Context;

import com.google.gson.GsonBuilder;

public final class AppModule {
    private AppModule() {
    }

    /** Configures the Gson builder the app component's gson() is built from. */
    public interface GsonConfiguration {
        void configGson(Context context, GsonBuilder builder);
    }
}
