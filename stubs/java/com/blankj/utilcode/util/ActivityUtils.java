/*
 * Stand-in for the activity helper of Blankj's utility library (utilcode). The library that Maven
 * Central serves cannot run here: its AppUtils.exitApp calls System.exit, which would end the test
 * JVM. Written from the app's calls; works on the activity list kept by Utils.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The top activity: the most recently resumed one that is not finishing, or null. */
    public static Activity getTopActivity() {
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = Utils.ACTIVITIES.get(i);
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    /** Finishes every activity, the top one first. */
    public static void finishAllActivities() {
        List<Activity> activities = new ArrayList<>(Utils.ACTIVITIES);
        for (int i = activities.size() - 1; i >= 0; i--) activities.get(i).finish();
    }

    /** Finishes one activity. */
    public static void finishActivity(Activity activity) {
        // The library also calls overridePendingTransition(0, 0) to drop the exit animation; this
        // stub keeps the default one.
        activity.finish();
    }
}
