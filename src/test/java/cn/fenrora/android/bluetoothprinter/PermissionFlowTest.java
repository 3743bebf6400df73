/*
 * Drives the launcher's permission check through HiPermission's PermissionActivity using
 * Robolectric shadows. askPermissions grants only the phone permission, starts a launcher and
 * builds the PermissionActivity the launcher requested. requestMissing clicks the dialog's
 * positive button and checks that storage and location are requested from the system. The tests
 * then feed results into onRequestPermissionsResult. A full grant leads, through the login check,
 * to LoginActivity with slide-in animations. A partial denial leaves the launcher waiting, and the
 * negative button toasts, finishes every screen and kills the process. launcher always holds the
 * last launcher built, which status() reads.
 */
package cn.fenrora.android.bluetoothprinter;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LauncherActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LoginActivity;


import me.weyye.hipermission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** The launcher's permission check and its route from the launcher to login. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest extends WithServer {
    /**
     * assertArrayEquals compares item by item, so this order must match the requested order. The
     * same arrays are passed back to onRequestPermissionsResult.
     */
    private static final String[] MISSING = {WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION};

    private final Application app = RuntimeEnvironment.getApplication();
    private LauncherActivity launcher;

    /** Starts the launcher with only the phone permission granted; returns the screen that asks. */
    private PermissionActivity askPermissions() {
        // With phone state already granted, the dialog lists storage and GPS but not phone state,
        // and only MISSING is requested.
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Right after setup, the launcher shows the permission-check status.
        assertEquals("正在检查应用权限...", status());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    private static AlertDialog dialog() {
        // The cast fails the test if the latest dialog is not a support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a dialog button; the dialog hands the click over through the main looper. */
    private static void click(int button) {
        dialog().getButton(button).performClick();
        // idle runs the click handler that the dialog posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks next: the system is asked for the missing permissions; returns the request code. */
    private int requestMissing(PermissionActivity screen) {
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(MISSING, request.requestedPermissions);
        // The system permission request is recorded as a started activity. Clearing it leaves the
        // app's own next screen as the first one found later.
        shadowOf(app).clearNextStartedActivities(); // the system's permission screen
        return request.requestCode;
    }

    private String status() {
        return ((TextView) launcher.findViewById(R.id.statusTV)).getText().toString();
    }

    @Test
    public void grantedPermissionsLeadToLoginCheckAndLoginScreen() throws Exception {
        PermissionActivity screen = askPermissions();
        String listed = ShadowView.innerText(dialog().getWindow().getDecorView());
        assertTrue(listed, listed.contains("存储空间") && listed.contains("GPS定位"));
        assertFalse(listed, listed.contains("手机状态"));

        // Both permissions granted: the permission screen finishes.
        screen.onRequestPermissionsResult(requestMissing(screen), MISSING,
                new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());

        // No saved token: after 1 s the login check routes to the login screen.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("正在检查登录状态...", status());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The pair of animations the launcher passed when starting login.
        assertEquals(R.anim.push_left_in, shadowOf(launcher).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_left_out, shadowOf(launcher).getPendingTransitionExitAnimationResourceId());
        await(launcher::isFinishing);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void denialIsOnlyLoggedAndClosingTheDialogExits() throws Exception {
        PermissionActivity screen = askPermissions();
        screen.onRequestPermissionsResult(requestMissing(screen), MISSING,
                new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        // The real sleep of 1.5 s is longer than the 1 s login-check delay, and idle then runs
        // anything due. A status still at the permission check and no started activity show that
        // the denial only got logged.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在检查应用权限...", status());
        assertNull(shadowOf(app).getNextStartedActivity());
        LauncherActivity first = launcher;
        assertFalse(first.isFinishing());

        // A second launcher is built while the first stays open, so the exit path can be shown to
        // finish both.
        screen = askPermissions();
        click(DialogInterface.BUTTON_NEGATIVE);
        // The negative button toasts, finishes both launchers and the permission screen, and kills
        // the process.
        assertEquals("APP获取必要权限失败，无法正常运行，程序自动退出", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing() && launcher.isFinishing() && screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
