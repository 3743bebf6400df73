/*
 * Gives each test a fresh ApiServer on a port the system picks, points AppConfig.apiBaseUrl at it
 * before the test and stops it afterwards. The await helper lets a test poll for an asynchronous
 * result while it pumps Robolectric's main looper.
 */
package cn.fenrora.android.bluetoothprinter;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each test gets the server stand-in on a free local port, and the app is pointed at it. */
public abstract class WithServer {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port, and server.port() then reports the port that
        // was actually bound.
        server = ApiServer.start(0);
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after about 5 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 10 ms and then runs the tasks queued on the main looper, so callbacks
        // posted to the main thread are delivered between checks. The assertion fails on the first
        // check after 500 such passes, which gives the limit of about 5 s.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
