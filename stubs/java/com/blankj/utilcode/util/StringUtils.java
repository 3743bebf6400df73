/*
 * Stand-in for the string helper of Blankj's utility library (utilcode). The library that Maven
 * Central serves cannot run here: its AppUtils.exitApp calls System.exit, which would end the test
 * JVM. Written from the app's calls.
 */
package com.blankj.utilcode.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** Whether the text is null or empty. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
