/*
 * Checks how BluetoothLockAdapter binds BluetoothLockInfo items into item_bluetooth_lock rows.
 * Items are built with lock() and the adapter is hosted in a real RecyclerView. The list is
 * measured and laid out so that rows are actually created and bound. Each row's TextViews are then
 * read through text() and assertRow(). The test also checks that a second item with a name already
 * listed is dropped, and that clearData forgets the listed names.
 */
package cn.fenrora.android.bluetoothprinter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenrora.android.bluetoothprinter.beans.BluetoothLockInfo;
import cn.fenrora.android.bluetoothprinter.mvp.ui.adapter.BluetoothLockAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows of the lock list. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLockAdapterTest {
    /**
     * Both colors are compared as the int ARGB values that parseColor returns. Reported rows use
     * BLUE and others use GREY.
     */
    private static final int BLUE = Color.parseColor("#149dff");
    private static final int GREY = Color.parseColor("#c1c1c1");

    private static BluetoothLockInfo lock(String name, String mac, boolean reported, int prints, String number) {
        BluetoothLockInfo info = new BluetoothLockInfo();
        info.name = name;
        info.macAddress = mac;
        info.isReport = reported;
        info.printCount = prints;
        info.number = number;
        return info;
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    /**
     * The report and print views must share one color, so each row takes a single expected color.
     */
    private static void assertRow(View row, String name, String mac, String report, String print, int color) {
        assertEquals(name, text(row, R.id.nameTV).getText().toString());
        assertEquals(mac, text(row, R.id.macTV).getText().toString());
        assertEquals(report, text(row, R.id.reportTV).getText().toString());
        assertEquals(color, text(row, R.id.reportTV).getCurrentTextColor());
        assertEquals(print, text(row, R.id.printTV).getText().toString());
        assertEquals(color, text(row, R.id.printTV).getCurrentTextColor());
    }

    @Test
    public void bindsEachFieldAndListsEachNameOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter starts empty, so every row comes from addData.
        BluetoothLockAdapter adapter = new BluetoothLockAdapter(R.layout.item_bluetooth_lock, new ArrayList<>());
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);

        adapter.addData(0, lock("Lock-1", "AA:BB:CC:00:00:01", true, 2, "17"));
        adapter.addData(1, lock("Lock-2", "AA:BB:CC:00:00:02", false, 0, null));
        // This item has the same name as the first but a new MAC, and the count stays 2. The
        // adapter drops duplicates by name, not by MAC, and keeps the first item.
        adapter.addData(2, lock("Lock-1", "AA:BB:CC:00:00:03", false, 0, null));
        assertEquals(2, adapter.getItemCount());

        // Without measure and layout the RecyclerView creates no child views. An exact 480×800
        // leaves room for both rows, so child 0 and child 1 are positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View reported = list.getChildAt(0);
        assertRow(reported, "Lock-1", "AA:BB:CC:00:00:01", "已上报", "已打印2次", BLUE);
        // A non-null number is shown with the "桩号：" prefix, while a null number hides the view
        // entirely (GONE).
        assertEquals("桩号：17", text(reported, R.id.numberTV).getText().toString());
        assertEquals(View.VISIBLE, text(reported, R.id.numberTV).getVisibility());
        View fresh = list.getChildAt(1);
        assertRow(fresh, "Lock-2", "AA:BB:CC:00:00:02", "未上报", "未打印", GREY);
        assertEquals(View.GONE, text(fresh, R.id.numberTV).getVisibility());

        // After clearData the name "Lock-1" is accepted again, which shows that the remembered
        // names are cleared with the data.
        adapter.clearData();
        assertEquals(0, adapter.getItemCount());
        adapter.addData(0, lock("Lock-1", "AA:BB:CC:00:00:03", false, 0, null));
        assertEquals(1, adapter.getItemCount());
    }
}
