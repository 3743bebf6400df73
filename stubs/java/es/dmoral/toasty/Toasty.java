/*
 * Stand-in for Toasty, the toast library, which Maven Central does not serve. Written from the
 * app's calls: a plain short Android toast.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    /** A short toast with the message; the caller shows it. */
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
