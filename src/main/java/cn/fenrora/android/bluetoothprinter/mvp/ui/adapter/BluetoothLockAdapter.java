/*
 * List adapter for Bluetooth lock entries. addData(position, item) skips any item whose name was
 * already accepted, and convert renders each entry's name, MAC, report state, print count and
 * optional number. addedNames remembers the accepted names until clearData empties it together
 * with the adapter's rows.
 */
package cn.fenrora.android.bluetoothprinter.mvp.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.fenrora.android.bluetoothprinter.R;
import cn.fenrora.android.bluetoothprinter.beans.BluetoothLockInfo;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth Lock 设备列表适配器
 */
public class BluetoothLockAdapter extends BaseQuickAdapter<BluetoothLockInfo, BaseViewHolder> {
    /**
     * Names accepted by addData(position, item). A second item named "A" is dropped even when its
     * MAC differs. Items passed to the constructor are not recorded here.
     */
    List<String> addedNames = new ArrayList<>();

    public BluetoothLockAdapter(int layoutResId, @Nullable List<BluetoothLockInfo> data) {
        super(layoutResId, data);
    }

    /**
     * 清空设备记录
     */
    public void clearData() {
        // The name list and the rows are both reset, so a name dropped before can be added again
        // afterwards.
        addedNames.clear();
        addedNames = null;
        addedNames = new ArrayList<>();
        getData().clear();
        setNewData(new ArrayList<>());
        notifyDataSetChanged();
    }

    @Override
    public void addData(int position, @NonNull BluetoothLockInfo item) {
        if (item!=null && !addedNames.contains(item.name)) {
            addedNames.add(item.name);
            super.addData(position, item);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothLockInfo item) {
        helper.setText(R.id.nameTV, item.name);
        helper.setText(R.id.macTV, item.macAddress);
        String color = "#c1c1c1";
        // Reported entries get the blue colour and the "已上报" text; all others keep the grey
        // default.
        if (item.isReport) {
            helper.setText(R.id.reportTV, "已上报");
            color = "#149dff";
        } else helper.setText(R.id.reportTV, "未上报");
        helper.setTextColor(R.id.reportTV, Color.parseColor(color));

        color = "#c1c1c1";
        // A printCount of 3 gives "已打印3次" in blue; 0 or a negative count gives "未打印" in grey.
        if (item.printCount>0) {
            helper.setText(R.id.printTV, "已打印"+item.printCount+"次");
            color = "#149dff";
        } else helper.setText(R.id.printTV, "未打印");
        helper.setTextColor(R.id.printTV, Color.parseColor(color));

        boolean has = false;
        if (!StringUtils.isEmpty(item.number)) {
            has = true;
            helper.setText(R.id.numberTV, "桩号："+item.number);
        }

        // setGone(id, has) shows numberTV only when a number exists. When the number is empty the
        // old text is left but the view is hidden.
        helper.setGone(R.id.numberTV, has);
    }
}
