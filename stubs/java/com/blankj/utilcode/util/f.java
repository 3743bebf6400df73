/*
 * Stand-in for the utility library's time helper, which no package registry serves under the name
 * the app uses. Written from the app's calls.
 */
package com.blankj.utilcode.util;

public final class f {
    private f() {
    }

    /** The current time in milliseconds. */
    public static long a() {
        return System.currentTimeMillis();
    }
}
