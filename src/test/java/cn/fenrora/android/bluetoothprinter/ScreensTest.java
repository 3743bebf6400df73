/*
 * Runs the launcher, login and main screens against ApiServer through ApiClient and Robolectric
 * shadows. login() signs in through ApiClient so a token is saved. launch() grants all three
 * permissions, starts the launcher and returns the class name of the screen its login check opens.
 * found() queues BLE scan results, and row() reads a text from a bound list row. The tests chain
 * these: a saved token opens the main screen, the login form checks its input and the network
 * first, and the main list shows each lock name once, reports a lock and keeps the result across a
 * cache reload.
 */
package cn.fenrora.android.bluetoothprinter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenrora.android.bluetoothprinter.api.ApiClient;
import cn.fenrora.android.bluetoothprinter.cache.BluetoothLockCache;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LauncherActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.LoginActivity;
import cn.fenrora.android.bluetoothprinter.mvp.ui.activity.MainActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three screens as the app runs them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends WithServer {
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void login() throws InterruptedException {
        // The one-element array lets the callback set a flag from the lambda. It becomes true only
        // when ok is true, so a failed login keeps await waiting.
        boolean[] done = new boolean[1];
        ApiClient.getInstance().login("demo", "demo123", (ok, message) -> done[0] = ok);
        await(() -> done[0]);
    }

    /** Launches with every permission granted and answers the screen the login check opens. */
    private static String launch() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The intent is saved inside the condition because getNextStartedActivity consumes it.
        await(() -> (next[0] = nextScreen()) != null);
        assertEquals("正在检查登录状态...", ((TextView) launcher.findViewById(R.id.statusTV)).getText().toString());
        // The launcher finishes after starting the next screen, and the wait keeps later tests
        // from seeing it still open.
        await(launcher::isFinishing);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void launcherOpensMainWithSavedToken() throws Exception {
        // Logging in first saves the token that makes the launcher route to MainActivity.
        login();
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void loginFormChecksSendsAndOpensMain() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = activity.findViewById(R.id.usernameET);
        EditText password = activity.findViewById(R.id.passwordET);
        // Each case holds a username, a password and the toast expected. A blank username counts
        // as empty, and the wrong password is rejected by the server. None of them may open a
        // screen.
        String[][] cases = {{" ", "x", "请输入用户名"}, {"demo", "", "请输入登录密码"}, {"demo", "bad", "用户名或密码错误"}};
        for (String[] c : cases) {
            user.setText(c[0]);
            password.setText(c[1]);
            activity.findViewById(R.id.loginBTN).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // For the server's answer the toast arrives only after the reply, so the test waits
            // instead of checking once.
            await(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
            assertNull(nextScreen());
        }

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the toast appears right after idle. The 300 ms sleep and a
        // second idle then show that no screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        password.setText("demo123");
        activity.findViewById(R.id.loginBTN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextScreen());

        // The saved network info is restored, and the password field still holds the right
        // password.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.loginBTN).performClick();
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        await(activity::isFinishing);
    }

    private static void found(String mac, String name) {
        // The scan result carries this device with RSSI -50, no scan record and timestamp 0.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, null, -50, 0));
    }

    private static String row(RecyclerView list, int position, int id) {
        // measure(0, 0) passes UNSPECIFIED specs, and layout then binds holders for the rows. It
        // is redone on each call so that rows rebound after a data change are read fresh.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // A hidden view reads as "", so a missing number compares equal to an empty string.
        return view.isShown() ? view.getText().toString() : "";
    }

    @Test
    public void mainListsLocksOnceAndReportsThem() throws Exception {
        login();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        found("A4:C1:38:00:00:01", "LOCK-1");
        // Two results named LOCK-1 with different MACs and one LOCK-2 give two rows. The first
        // LOCK-1, ending in 01, is the one kept.
        found("A4:C1:38:00:00:09", "LOCK-1");
        found("A4:C1:38:00:00:02", "LOCK-2");
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lockRV);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("A4:C1:38:00:00:01", row(list, 0, R.id.macTV));
        assertEquals("未上报", row(list, 0, R.id.reportTV));
        assertEquals("未打印", row(list, 0, R.id.printTV));
        assertEquals("", row(list, 0, R.id.numberTV));

        // Clicking a row reports that lock. The row changes to the reported text only after the
        // reply, which also brings the number shown with the "桩号：" prefix.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> "已上报".equals(row(list, 0, R.id.reportTV)));
        assertEquals("桩号：K12+300", row(list, 0, R.id.numberTV));

        // A new start reads the cache back from the store; the scan button clears and scans again.
        BluetoothLockCache.loadCache();
        // The scan button is found through the list's parent because it lies outside the
        // RecyclerView. The rescan gives two rows again, with the first still showing as reported.
        RecyclerView again = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lockRV);
        ((View) again.getParent()).findViewById(R.id.scanBTN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, again.getAdapter().getItemCount());
        assertEquals("已上报", row(again, 0, R.id.reportTV));
        assertEquals("桩号：K12+300", row(again, 0, R.id.numberTV));
    }
}
