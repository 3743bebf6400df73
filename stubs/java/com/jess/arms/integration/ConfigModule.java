// Stand-in for the MVP framework's configuration-module interface, which the app implements; no
// registry serves the framework. Classes named in the manifest's <application> meta-data with the
// value "ConfigModule" implement it.
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

public interface ConfigModule {
    /** Fills the options the app component is built from. */
    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    /** Adds application lifecycles. */
    void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles);

    /** Adds activity lifecycle callbacks, registered on the application. */
    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    /** Adds fragment lifecycle callbacks, registered on every FragmentActivity's fragment manager. */
    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
