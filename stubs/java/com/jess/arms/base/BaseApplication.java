// Stand-in for the MVP framework's base Application, which the app's AppApplication extends; no
// registry serves the framework. It reads the configuration modules named in the manifest, builds
// the app component and registers the modules' lifecycles.
package com.jess.arms.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.AppComponentImpl;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    private static final String MODULE_VALUE = "ConfigModule";

    private final List<ConfigModule> modules = new ArrayList<>();
    private final List<AppLifecycles> lifecycles = new ArrayList<>();
    private AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        modules.addAll(readModules(base));
        for (ConfigModule module : modules) {
            module.injectAppLifecycle(base, lifecycles);
        }
        for (AppLifecycles lifecycle : lifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfigModule.Builder options = new GlobalConfigModule.Builder();
        for (ConfigModule module : modules) {
            module.applyOptions(this, options);
        }
        appComponent = new AppComponentImpl(this, options.build());

        List<ActivityLifecycleCallbacks> activityCallbacks = new ArrayList<>();
        final List<FragmentManager.FragmentLifecycleCallbacks> fragmentCallbacks = new ArrayList<>();
        for (ConfigModule module : modules) {
            module.injectActivityLifecycle(this, activityCallbacks);
            module.injectFragmentLifecycle(this, fragmentCallbacks);
        }
        // The framework also registers its own activity callbacks; only the modules' callbacks are
        // registered here.
        for (ActivityLifecycleCallbacks callbacks : activityCallbacks) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every FragmentActivity gets the fragment callbacks here; the framework registers
                // them only for its own activities whose useFragment() returns true.
                if (activity instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                    for (FragmentManager.FragmentLifecycleCallbacks callbacks : fragmentCallbacks) {
                        fm.registerFragmentLifecycleCallbacks(callbacks, true);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        for (AppLifecycles lifecycle : lifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The framework also unregisters its activity callbacks here; this stub leaves them
        // registered.
        for (AppLifecycles lifecycle : lifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    /** The app component, built in onCreate. */
    public AppComponent getAppComponent() {
        // This returns null before onCreate; the framework's getAppComponent throws a
        // NullPointerException instead.
        return appComponent;
    }

    /** Creates each class named by a <meta-data> of the <application> whose value is "ConfigModule". */
    private static List<ConfigModule> readModules(Context context) {
        List<ConfigModule> result = new ArrayList<>();
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot read the application's meta-data", e);
        }
        if (metaData == null) {
            return result;
        }
        for (String key : metaData.keySet()) {
            if (!MODULE_VALUE.equals(metaData.get(key))) {
                continue;
            }
            try {
                Object module = Class.forName(key).newInstance();
                if (!(module instanceof ConfigModule)) {
                    throw new IllegalStateException(key + " does not implement " + ConfigModule.class.getName());
                }
                result.add((ConfigModule) module);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the configuration module " + key, e);
            }
        }
        return result;
    }
}
