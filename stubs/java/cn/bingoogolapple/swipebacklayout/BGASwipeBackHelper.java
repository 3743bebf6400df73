/*
 * Stand-in for BGASwipeBackHelper, the swipe-back helper, which Maven Central does not serve.
 * Written from the app's calls: it keeps the application; no screen of this app opts into
 * swipe-back, so there is nothing more to do.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.List;

public final class BGASwipeBackHelper {
    private static Application application;

    private BGASwipeBackHelper() {
    }

    /** Keeps the application; the list names views whose touches never start a swipe. */
    public static void init(Application application, List<Class<? extends View>> problemViews) {
        // Unlike the library, this stub ignores the view list.
        BGASwipeBackHelper.application = application;
    }
}
