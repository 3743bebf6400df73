package cn.fenrora.android.bluetoothprinter.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.a.a.e;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LeakCanaryModule implements e {
    @Override
    public void a(@NonNull Application application) {
        // LeakCanary's heap analysis runs in its own process, where the application is created
        // again. Nothing is registered there.
        if (LeakCanary.isInAnalyzerProcess(application)) return;

        // Stores a disabled watcher under the class-name key that the fragment callback in
        // GlobalConfiguration reads.
        com.jess.arms.d.a_2.a(application).h().a(RefWatcher.class.getName(), RefWatcher.DISABLED);
    }

    @Override
    public void a(@NonNull Context context) {

    }

    @Override
    public void b(@NonNull Application application) {

    }
}
