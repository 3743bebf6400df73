/*
 * Stand-in for the toast library, which no package registry serves under the name the app uses.
 * Written from the app's calls: a plain short Android toast.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class a_2 {
    private a_2() {
    }

    /** A short toast with the message; the caller shows it. */
    public static Toast a(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
