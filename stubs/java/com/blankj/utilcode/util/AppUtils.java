/*
 * Stand-in for the app helper of Blankj's utility library (utilcode). The library that Maven
 * Central serves cannot run here: its exitApp calls System.exit, which would end the test JVM.
 * Written from the app's calls.
 */
package com.blankj.utilcode.util;

import android.os.Process;

public final class AppUtils {
    private AppUtils() {
    }

    /** Exits the app: finishes every activity, then ends this process. */
    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
