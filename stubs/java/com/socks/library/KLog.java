/*
 * Stand-in for KLog, the tagged logger, which Maven Central does not serve. Written from the app's
 * calls: messages go to android.util.Log under the tag, only when enabled (the app initialises it
 * with false, so it stays silent).
 */
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static boolean enabled;
    private static String tag;

    private KLog() {
    }

    /** Initialises the logger. */
    public static void init(boolean enabled, String tag) {
        KLog.enabled = enabled;
        KLog.tag = tag;
    }

    /** Logs the message when the logger is enabled. */
    public static void d(String message) {
        if (enabled) Log.d(tag, message);
    }
}
