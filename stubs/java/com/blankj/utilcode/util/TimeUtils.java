/*
 * Stand-in for the time helper of Blankj's utility library (utilcode). The library that Maven
 * Central serves cannot run here: its AppUtils.exitApp calls System.exit, which would end the test
 * JVM. Written from the app's calls.
 */
package com.blankj.utilcode.util;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** The current time in milliseconds. */
    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
