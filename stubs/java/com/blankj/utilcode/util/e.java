/*
 * Stand-in for the utility library's string helper, which no package registry serves under the
 * name the app uses. Written from the app's calls.
 */
package com.blankj.utilcode.util;

public final class e {
    private e() {
    }

    /** Whether the text is null or empty. */
    public static boolean a(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
