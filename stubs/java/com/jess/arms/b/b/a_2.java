// Stand-in for the MVP framework's app module (com.jess.arms.b.b.a_2), which holds the Gson
// configuration hook the app implements; no registry serves a class under this name.
package com.jess.arms.b.b;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** Configures the Gson builder the app component's g() is built from. */
    public interface a_3 {
        void a(Context context, com.google.gson.GsonBuilder builder);
    }
}
