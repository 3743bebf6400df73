// Stand-in for the MVP framework's utilities; no registry serves the framework. The app calls
// obtainAppComponentFromContext(Context) for the app component.
package com.jess.arms.utils;

import android.content.Context;

import com.jess.arms.base.BaseApplication;
import com.jess.arms.di.component.AppComponent;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    /** The app component of the context's application (a BaseApplication). */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        // Any other application class throws ClassCastException here, where the framework checks
        // first and throws IllegalStateException.
        return ((BaseApplication) context.getApplicationContext()).getAppComponent();
    }
}
