// Stand-in for the MVP framework's application-lifecycle interface under the short name the app
// implements (com.jess.arms.a.a.e); no registry serves a class under this name.
package com.jess.arms.a.a;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

public interface e {
    /** Runs from the application's attachBaseContext. */
    void a(@NonNull Context base);

    /** Runs at the end of the application's onCreate, after the app component is built. */
    void a(@NonNull Application application);

    /** Runs from the application's onTerminate. */
    void b(@NonNull Application application);
}
