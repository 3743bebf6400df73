/*
 * Stand-in for the tree logger, which no package registry serves under the name the app uses.
 * Written from the app's calls: messages go to android.util.Log.
 */
package b.a;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "App";

    private a_2() {
    }

    /** Logs the message, formatted with the arguments only when there are any. */
    public static void a(String message, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? message : String.format(message, args));
    }
}
