// Stand-in for the MVP framework's base Application (com.jess.arms.a.b_2), which the app's
// AppApplication extends; no registry serves a class under this name. It reads the configuration
// modules named in the manifest, builds the app component and registers the modules' lifecycles.
package com.jess.arms.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jess.arms.b.a.AppComponentImpl;
import com.jess.arms.b.b.n;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends Application {
    private static final String MODULE_VALUE = "ConfigModule";

    private final List<com.jess.arms.c.e> modules = new ArrayList<>();
    private final List<com.jess.arms.a.a.e> lifecycles = new ArrayList<>();
    private com.jess.arms.b.a.a_2 appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        modules.addAll(readModules(base));
        for (com.jess.arms.c.e module : modules) {
            module.a(base, lifecycles);
        }
        for (com.jess.arms.a.a.e lifecycle : lifecycles) {
            lifecycle.a(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        n.a_2 options = new n.a_2();
        for (com.jess.arms.c.e module : modules) {
            module.a(this, options);
        }
        appComponent = new AppComponentImpl(this, options.build());

        List<ActivityLifecycleCallbacks> activityCallbacks = new ArrayList<>();
        final List<FragmentManager.FragmentLifecycleCallbacks> fragmentCallbacks = new ArrayList<>();
        for (com.jess.arms.c.e module : modules) {
            module.b(this, activityCallbacks);
            module.c(this, fragmentCallbacks);
        }
        for (ActivityLifecycleCallbacks callbacks : activityCallbacks) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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

        for (com.jess.arms.a.a.e lifecycle : lifecycles) {
            lifecycle.a(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (com.jess.arms.a.a.e lifecycle : lifecycles) {
            lifecycle.b(this);
        }
    }

    /** The app component, built in onCreate. */
    public com.jess.arms.b.a.a_2 appComponent() {
        return appComponent;
    }

    /** Creates each class named by a <meta-data> of the <application> whose value is "ConfigModule". */
    private static List<com.jess.arms.c.e> readModules(Context context) {
        List<com.jess.arms.c.e> result = new ArrayList<>();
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
                if (!(module instanceof com.jess.arms.c.e)) {
                    throw new IllegalStateException(key + " does not implement " + com.jess.arms.c.e.class.getName());
                }
                result.add((com.jess.arms.c.e) module);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the configuration module " + key, e);
            }
        }
        return result;
    }
}
