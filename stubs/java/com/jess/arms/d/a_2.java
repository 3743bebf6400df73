// Stand-in for the MVP framework's utilities (com.jess.arms.d.a_2); no registry serves a class under
// this name. The app calls a(Context) for the app component.
package com.jess.arms.d;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** The app component of the context's application (a com.jess.arms.a.b_2). */
    public static com.jess.arms.b.a.a_2 a(Context context) {
        return ((com.jess.arms.a.b_2) context.getApplicationContext()).appComponent();
    }
}
