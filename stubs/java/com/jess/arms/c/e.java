// Stand-in for the MVP framework's configuration-module interface under the short name the app
// implements (com.jess.arms.c.e); no registry serves a class under this name. Classes named in the
// manifest's <application> meta-data with the value "ConfigModule" implement it.
package com.jess.arms.c;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.util.List;

public interface e {
    /** Fills the options the app component is built from. */
    void a(Context context, com.jess.arms.b.b.n.a_2 builder);

    /** Adds application lifecycles. */
    void a(Context context, List<com.jess.arms.a.a.e> lifecycles);

    /** Adds activity lifecycle callbacks, registered on the application. */
    void b(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    /** Adds fragment lifecycle callbacks, registered on every FragmentActivity's fragment manager. */
    void c(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
