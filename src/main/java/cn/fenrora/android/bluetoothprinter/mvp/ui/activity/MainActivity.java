/*
 * Lists the locks a BLE scan finds and reports one to the server when its row is tapped. Each
 * found device becomes a BluetoothLockInfo, taken from BluetoothLockCache when its MAC was seen
 * before. A successful report marks the lock reported, stores the server's number and saves it to
 * the cache, so later scans show it as reported. A scan starts on create and on the scan button,
 * and is cancelled on destroy.
 */
package cn.fenrora.android.bluetoothprinter.mvp.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenrora.android.bluetoothprinter.R;
import cn.fenrora.android.bluetoothprinter.api.ApiClient;
import cn.fenrora.android.bluetoothprinter.api.beans.ApiResponse;
import cn.fenrora.android.bluetoothprinter.api.callback.ResultCallback;
import cn.fenrora.android.bluetoothprinter.beans.BluetoothLockInfo;
import cn.fenrora.android.bluetoothprinter.cache.BluetoothLockCache;
import cn.fenrora.android.bluetoothprinter.component.DaggerMainComponent;
import cn.fenrora.android.bluetoothprinter.di.MainModule;
import cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract;
import cn.fenrora.android.bluetoothprinter.mvp.presenter.MainPresenter;
import cn.fenrora.android.bluetoothprinter.mvp.ui.adapter.BluetoothLockAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.ScanCallback;

import java.util.ArrayList;

/**
 * 蓝牙锁列表界面
 */
@Route(path = "/app/main")
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View2 {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.lockRV) RecyclerView mLockRV;

    BluetoothLockAdapter mAdapter;

    @OnClick(R.id.scanBTN) void OnClickScanBTN(View view) {
        scan();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mAdapter = new BluetoothLockAdapter(R.layout.item_bluetooth_lock, new ArrayList<>());
        // Passes on the tapped row's index; report reads the lock at that index.
        mAdapter.setOnItemClickListener((adapter, view, position) -> report(position));
        mLockRV.setLayoutManager(new LinearLayoutManager(this));
        mLockRV.setAdapter(mAdapter);
        scan();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the base teardown, so no scan result arrives for a list whose views are
        // being released.
        com.clj.fastble.BleManager.getInstance().cancelScan();
        super.onDestroy();
    }

    /**
     * 清空列表并重新扫描蓝牙锁
     */
    void scan() {
        // Empties the list so that a rescan doesn't keep rows from the previous one.
        mAdapter.clearData();
        com.clj.fastble.BleManager.getInstance().scan(new ScanCallback() {
            @Override
            public void onScanning(BluetoothDevice device) {
                // A lock seen before keeps its reported state and number from the cache.
                BluetoothLockInfo info = BluetoothLockCache.get(device.getAddress());
                if (info == null) {
                    info = new BluetoothLockInfo();
                    info.name = device.getName();
                    info.macAddress = device.getAddress();
                    // e.g. "A4:C1:38:00:00:01" becomes "A4C138000001".
                    info.macAddressShort = info.macAddress.replace(":", "");
                }
                // Appends after the last row, so rows keep the order in which devices were
                // reported.
                mAdapter.addData(mAdapter.getData().size(), info);
            }

            @Override
            public void onScanFinished() {
            }
        });
    }

    /**
     * 上报蓝牙锁
     */
    void report(int position) {
        // The lock object is the list's own row item, so the callback's changes below show up when
        // the row is redrawn.
        BluetoothLockInfo info = mAdapter.getData().get(position);
        ApiClient.getInstance().reportLock(info, new ResultCallback<ApiResponse<BluetoothLockInfo>>() {
            @Override
            public void onResult(ApiResponse<BluetoothLockInfo> result) {
                // A failed report shows the message and leaves the row as it was; an expired
                // session never reaches here, because ApiClient handles it.
                if (!result.success) {
                    showMessage(result.error.message);
                    return;
                }
                info.isReport = true;
                // The number is only replaced when the server's reply carries data.
                if (result.data != null) info.number = result.data.number;
                // Saved so that the next scan's cache lookup restores isReport and the number.
                BluetoothLockCache.put(info);
                mAdapter.notifyItemChanged(position);
            }
        });
    }
}
