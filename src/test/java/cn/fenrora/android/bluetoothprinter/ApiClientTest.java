/*
 * Drives ApiClient against WithServer's server and checks the status strings, the saved token and
 * the report results it produces. The helpers turn each asynchronous call into a blocking one by
 * waiting until its callback has stored a value. Within a test, each step relies on the token
 * state the earlier steps left.
 */
package cn.fenrora.android.bluetoothprinter;

import android.os.Looper;

import cn.fenrora.android.bluetoothprinter.api.ApiClient;
import cn.fenrora.android.bluetoothprinter.api.beans.ApiResponse;
import cn.fenrora.android.bluetoothprinter.app.AppApplication;
import cn.fenrora.android.bluetoothprinter.beans.BluetoothLockInfo;

import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends WithServer {
    /**
     * The status string joins ok and the error text, e.g. "false 未登录", or "true null" when there
     * is no error text.
     */
    private String login(String password) throws InterruptedException {
        AtomicReference<String> status = new AtomicReference<>();
        ApiClient.getInstance().login("demo", password, (ok, error) -> status.set(ok + " " + error));
        await(() -> status.get() != null);
        return status.get();
    }

    private String check() throws InterruptedException {
        AtomicReference<String> status = new AtomicReference<>();
        ApiClient.getInstance().checkLoginStatus((ok, error) -> status.set(ok + " " + error));
        await(() -> status.get() != null);
        return status.get();
    }

    private ApiResponse<BluetoothLockInfo> report(BluetoothLockInfo info) throws InterruptedException {
        AtomicReference<ApiResponse<BluetoothLockInfo>> result = new AtomicReference<>();
        ApiClient.getInstance().reportLock(info, result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void loginAndLoginCheck() throws Exception {
        // The first check expects no saved token and sends no request.
        assertEquals("false 未登录", check());
        // A wrong password brings the server's message and saves nothing, so the next check still
        // fails.
        assertEquals("false 用户名或密码错误", login("wrong"));
        assertEquals("false 未登录", check());
        assertEquals("true null", login("demo123"));

        // The singleton has no reset method, so reflection clears the private field.
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // as at the next start: the token comes from the store
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        ApiClient.getInstance().init(app, app);
        assertEquals("true null", check());

        server.stop(); // a new server knows no token
        startServer();
        // The refused refresh reports the server's message and deletes the token, so the repeated
        // check fails without a request.
        assertEquals("false 登录信息无效", check());
        assertEquals("false 未登录", check());
    }

    @Test
    public void reportWithLangAndExpiry() throws Exception {
        List<String> bodies = new ArrayList<>();
        // Built from the current client so its settings stay and this recorder is added; every
        // request body sent from here on is kept.
        OkGo.setClient(OkGo.getClient().newBuilder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            bodies.add(body.readUtf8());
            return chain.proceed(chain.request());
        }).build());
        assertEquals("true null", login("demo123"));
        BluetoothLockInfo info = new BluetoothLockInfo();
        info.name = "L1";
        info.macAddress = "A4:C1:38:00:00:01";
        ApiResponse<BluetoothLockInfo> result = report(info);
        assertTrue(result.success);
        assertEquals("K12+300", result.data.number);

        server.setExpiresIn(0);
        assertEquals("true null", check());
        // The expired path must not reach the caller; fail() would end the test if it did.
        ApiClient.getInstance().reportLock(info, r -> fail("reached the caller"));
        // The expiry text is expected as a toast, which here comes through the MessageCallback
        // path.
        await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("false 未登录", check());
        // Four requests: the login, the first report, the refresh and the expired report; the last
        // check sends none.
        assertEquals(4, bodies.size());
        // ApiClient's own params never include lang, so it is added further along the request
        // pipeline.
        for (String body : bodies) assertTrue(body, body.contains("lang=zh"));

        server.stop();
        // With the server stopped, the report fails without a reply, and the result must still
        // carry a non-null message.
        result = report(info);
        assertFalse(result.success);
        assertNotNull(result.error.message);
    }
}
