package cn.fenrora.android.bluetoothprinter.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered in GlobalConfiguration. Every lifecycle event passes one message made of the
 * activity's toString and the event name.
 */
public class ActivityLogger implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The message is concatenated beforehand and passed with an empty argument array.
        b.a.a_2.a(activity + " - onActivityCreated", new Object[0]);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        b.a.a_2.a(activity + " - onActivityStarted", new Object[0]);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        b.a.a_2.a(activity + " - onActivityResumed", new Object[0]);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        b.a.a_2.a(activity + " - onActivityPaused", new Object[0]);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        b.a.a_2.a(activity + " - onActivityStopped", new Object[0]);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        b.a.a_2.a(activity + " - onActivitySaveInstanceState", new Object[0]);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        b.a.a_2.a(activity + " - onActivityDestroyed", new Object[0]);
    }
}
