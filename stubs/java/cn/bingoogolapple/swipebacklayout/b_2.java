/*
 * Stand-in for the swipe-back helper, which no package registry serves under the name the app uses.
 * Written from the app's calls: it keeps the application; no screen of this app opts into
 * swipe-back, so there is nothing more to do.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.List;

public final class b_2 {
    private static Application application;

    private b_2() {
    }

    /** Keeps the application; the list names views whose touches never start a swipe. */
    public static void a(Application application, List<Class<? extends View>> problemViews) {
        b_2.application = application;
    }
}
