/*
 * Checks that BluetoothLockCache persists through Hawk. put stores an entry whose plain field
 * values do not appear in the preferences file. After Hawk is rebuilt, loadCache reads the entry
 * back as a new object keyed by MAC address.
 */
package cn.fenrora.android.bluetoothprinter;

import android.content.Context;

import cn.fenrora.android.bluetoothprinter.beans.BluetoothLockInfo;
import cn.fenrora.android.bluetoothprinter.cache.BluetoothLockCache;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLockCacheTest {

    @Test
    public void cacheSurvivesReloadOfStore() {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothLockInfo info = new BluetoothLockInfo();
        info.name = "L1";
        info.macAddress = "A4:C1:38:00:00:01";
        info.isReport = true;
        info.number = "K12+300";
        BluetoothLockCache.put(info);
        // The whole preferences map is turned into a string, and the number must not appear in it
        // as plain text.
        assertFalse("stored encrypted", app.getSharedPreferences("com.a.a.g", Context.MODE_PRIVATE)
                .getAll().toString().contains("K12+300"));

        // Rebuilding Hawk before loadCache means the loaded entry must come from the stored data.
        Hawk.init(app).build(); // as at the next start
        BluetoothLockCache.loadCache();
        BluetoothLockInfo loaded = BluetoothLockCache.get(info.macAddress);
        // A different instance shows the entry was read back from the store rather than kept from
        // put.
        assertNotSame(info, loaded);
        assertTrue(loaded.isReport);
        assertEquals("K12+300", loaded.number);
        // An unknown MAC yields null.
        assertNull(BluetoothLockCache.get("A4:C1:38:00:00:02"));
    }
}
