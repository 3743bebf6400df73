/*
 * Stand-in for the tagged logger, which no package registry serves under the name the app uses.
 * Written from the app's calls: messages go to android.util.Log under the tag, only when enabled
 * (the app initialises it with false, so it stays silent).
 */
package com.b.a;

import android.util.Log;

public final class a_2 {
    private static boolean enabled;
    private static String tag;

    private a_2() {
    }

    /** Initialises the logger. */
    public static void a(boolean enabled, String tag) {
        a_2.enabled = enabled;
        a_2.tag = tag;
    }

    /** Logs the message when the logger is enabled. */
    public static void a(String message) {
        if (enabled) Log.d(tag, message);
    }
}
