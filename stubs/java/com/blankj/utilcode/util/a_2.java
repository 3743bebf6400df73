/*
 * Stand-in for the utility library's activity helper, which no package registry serves under the
 * name the app uses. Written from the app's calls; works on the activity list kept by Utils.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** The top activity: the most recently resumed one that is not finishing, or null. */
    public static Activity a() {
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = Utils.ACTIVITIES.get(i);
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    /** Finishes every activity, the top one first. */
    public static void b() {
        List<Activity> activities = new ArrayList<>(Utils.ACTIVITIES);
        for (int i = activities.size() - 1; i >= 0; i--) activities.get(i).finish();
    }

    /** Finishes one activity. */
    public static void a(Activity activity) {
        activity.finish();
    }
}
