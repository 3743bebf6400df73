/*
 * App lifecycle hook that, outside LeakCanary's analyzer process, stores RefWatcher.DISABLED in
 * the app component's extras under RefWatcher's class name. GlobalConfiguration reads that entry
 * when a fragment is destroyed, and with the disabled watcher those watch calls do nothing.
 */
package cn.fenrora.android.bluetoothprinter.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LeakCanaryModule implements AppLifecycles {
    @Override
    public void onCreate(@NonNull Application application) {
        // LeakCanary's separate analysis process needs none of the app setup.
        if (LeakCanary.isInAnalyzerProcess(application)) return;

        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).extras().put(RefWatcher.class.getName(), RefWatcher.DISABLED);
    }

    @Override
    public void attachBaseContext(@NonNull Context context) {

    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }
}
