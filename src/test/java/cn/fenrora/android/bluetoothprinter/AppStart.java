/*
 * Starts ApiServer and the app under Robolectric, then polls the current screen every 100 ms,
 * printing its visible texts whenever they change. Each pass builds a snapshot from the screen's
 * view tree, the latest showing dialog and the latest toast, and compares it with the last printed
 * one. Activities the app starts are built from their intents and become the new screen. The loop
 * ends after 30 passes in a row print nothing new, and then the server is stopped.
 */
package cn.fenrora.android.bluetoothprinter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LauncherActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here, Robolectric being its host: the server stand-in on a free local port, the app
 * from the manifest, then LauncherActivity. The host only runs the main looper and prints every screen
 * the app reaches with its visible texts, until nothing has happened for 3 s (the app waits for the
 * user). Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        // The base URL is set before any activity is built, so the first request the launcher
        // makes already goes to this server.
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + server.port() + "/";
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        String shown = "";
        // quiet counts milliseconds since the last change and goes back to 0 on every new
        // snapshot. For example, a change at pass 5 means the loop runs until pass 35.
        for (long quiet = 0; quiet < 3000; quiet += 100) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The header holds the screen class name, so moving to a new screen with the same
            // texts still counts as a change.
            StringBuilder texts = new StringBuilder("== " + screen.getClass().getSimpleName() + " ==\n");
            texts(screen.getWindow().getDecorView(), texts);
            if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView(), texts.append("  [dialog]\n"));
            if (ShadowToast.getLatestToast() != null) texts.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            if (!texts.toString().equals(shown)) {
                System.out.print(shown = texts.toString());
                quiet = 0;
            }
            // getNextStartedActivity consumes the intent, so each started activity is built once.
            // The activity it replaces is neither finished nor destroyed here.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // The real sleep gives background threads such as network calls time to answer.
            // idleFor then runs main-looper tasks due within the next 100 ms of virtual time,
            // including delayed posts.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        server.stop();
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE returns before
     * recursing, so a hidden group hides its whole subtree. TextViews with empty text are skipped.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
