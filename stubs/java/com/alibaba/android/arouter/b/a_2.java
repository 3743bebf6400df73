/*
 * Stand-in for the page router, which no package registry serves under the name the app uses
 * (the published router also needs a build plug-in that Maven lacks). Written from the app's
 * calls: the path table is read from the @Route of every activity declared in the manifest.
 */
package com.alibaba.android.arouter.b;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    private static final String TAG = "Router";
    private static final a_2 INSTANCE = new a_2();

    private static boolean debug;
    private static final Map<String, Class<?>> routes = new HashMap<>();

    private a_2() {
    }

    /** Turns debug logging on. */
    public static synchronized void b() {
        debug = true;
    }

    /** Builds the path table from the @Route of each activity in the manifest. */
    public static synchronized void a(Application application) {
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

    public static a_2 a() {
        return INSTANCE;
    }

    public Postcard a(String path) {
        synchronized (a_2.class) {
            return new Postcard(path, routes.get(path), debug);
        }
    }
}
