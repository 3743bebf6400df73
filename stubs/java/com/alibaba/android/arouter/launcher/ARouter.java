/*
 * Stand-in for ARouter, the page router. The arouter-api that Maven Central serves finds its routes
 * by scanning the app's dex files, which Robolectric lacks, and its route tables come from a build
 * plug-in that Maven lacks. Written from the app's calls: the path table is read from the @Route of
 * every activity declared in the manifest.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "Router";
    private static final ARouter INSTANCE = new ARouter();

    private static boolean debug;
    private static final Map<String, Class<?>> routes = new HashMap<>();

    private ARouter() {
    }

    /** Turns debug logging on. */
    public static synchronized void openDebug() {
        debug = true;
    }

    /** Builds the path table from the @Route of each activity in the manifest. */
    public static synchronized void init(Application application) {
        routes.clear();
        PackageInfo info;
        try {
            info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Own package not found", e);
            return;
        }
        if (info.activities == null) return;
        ClassLoader loader = application.getClass().getClassLoader();
        // Only activities in the manifest are read, so routes to fragments or providers, which the
        // library's tables hold, are never found here.
        for (ActivityInfo activity : info.activities) {
            try {
                Class<?> clazz = Class.forName(activity.name, false, loader);
                Route route = clazz.getAnnotation(Route.class);
                if (route != null) {
                    routes.put(route.path(), clazz);
                    if (debug) Log.d(TAG, "Route " + route.path() + " -> " + activity.name);
                }
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "Activity class not found: " + activity.name);
            }
        }
    }

    public static ARouter getInstance() {
        // The library's getInstance throws an InitException before init has run; this one never
        // throws.
        return INSTANCE;
    }

    public Postcard build(String path) {
        synchronized (ARouter.class) {
            return new Postcard(path, routes.get(path), debug);
        }
    }
}
