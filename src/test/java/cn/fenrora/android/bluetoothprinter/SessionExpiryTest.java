/*
 * Checks how AppApplication.onMessage handles the expired-session message. When the login screen
 * is on top, nothing happens. Otherwise it shows a toast, finishes every open activity and starts
 * LoginActivity in a new, cleared task with the push_right animations.
 */
package cn.fenrora.android.bluetoothprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.fenrora.android.bluetoothprinter.app.AppApplication;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LauncherActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The expired-session message closes every screen and opens login. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {
    private static final String MESSAGE = "登录已过期，请重新登录";

    @Test
    public void expiredSessionClosesEveryScreenAndOpensLoginUnlessLoginIsOnTop() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With login on top, no toast is shown, no screen is started and login stays open.
        app.onMessage(MESSAGE);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // This removes the launcher's own start, so the next started activity is the one onMessage
        // opens.
        shadowOf(app).clearNextStartedActivities(); // the launcher's permission request
        app.onMessage(MESSAGE);
        assertEquals(MESSAGE, ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing() && launcher.isFinishing());
        // The for-result record is read because it keeps the options bundle that carries the
        // animations.
        ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both flags are set without ruling out other flags.
        assertEquals(newTask, next.intent.getFlags() & newTask);
        // Custom animations travel in the options bundle under these keys, so they are read back
        // from there.
        assertEquals(R.anim.push_right_in, next.options.getInt("android:activity.animEnterRes"));
        assertEquals(R.anim.push_right_out, next.options.getInt("android:activity.animExitRes"));
    }
}
