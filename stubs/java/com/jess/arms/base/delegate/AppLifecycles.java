// Stand-in for the MVP framework's application-lifecycle interface, which the app implements; no
// registry serves the framework.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

public interface AppLifecycles {
    /** Runs from the application's attachBaseContext. */
    void attachBaseContext(@NonNull Context base);

    /** Runs at the end of the application's onCreate, after the app component is built. */
    void onCreate(@NonNull Application application);

    /** Runs from the application's onTerminate. */
    void onTerminate(@NonNull Application application);
}
