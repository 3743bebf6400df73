/*
 * Stand-in for the utility library's app helper, which no package registry serves under the name
 * the app uses. Written from the app's calls.
 */
package com.blankj.utilcode.util;

import android.os.Process;

public final class b_2 {
    private b_2() {
    }

    /** Exits the app: finishes every activity, then ends this process. */
    public static void a() {
        a_2.b();
        Process.killProcess(Process.myPid());
    }
}
