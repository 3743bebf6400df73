/*
 * Stand-in for the BleManager of FastBle, the BLE helper, which Maven Central does not serve.
 * Written from the app's calls: it runs the Bluetooth adapter's BLE scanner for a fixed time.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BleManager {
    private static final long SCAN_TIME_OUT_MS = 10000;
    private static final BleManager INSTANCE = new BleManager();

    private Application application;
    private Handler handler;
    private BluetoothAdapter adapter;
    private BluetoothLeScanner scanner;
    private android.bluetooth.le.ScanCallback scanCallback;
    private Runnable timeOut;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        handler = new Handler(Looper.getMainLooper());
        scanner = null;
        scanCallback = null;
        timeOut = null;
    }

    /** Scans for BLE devices; a scan still running is cancelled first. */
    public void scan(final ScanCallback callback) {
        // The library refuses a new scan while one is running and reports a failed start; this
        // stub cancels the running scan instead.
        cancelScan();
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        BluetoothLeScanner leScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null) {
            // The library reports a failed start here, not a finished scan.
            callback.onScanFinished();
            return;
        }

        final Set<String> found = new HashSet<>();
        scanCallback = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                if (found.add(device.getAddress())) callback.onScanning(device);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) onScanResult(0, result);
            }
        };
        timeOut = new Runnable() {
            @Override
            public void run() {
                cancelScan();
                callback.onScanFinished();
            }
        };
        scanner = leScanner;
        scanner.startScan(scanCallback);
        handler.postDelayed(timeOut, SCAN_TIME_OUT_MS);
    }

    /** Stops the running scan, if any, without reporting its end. */
    public void cancelScan() {
        // The library's cancel still reports the end through its finished callback.
        if (scanner != null && adapter.isEnabled()) scanner.stopScan(scanCallback);
        if (timeOut != null) handler.removeCallbacks(timeOut);
        scanner = null;
        scanCallback = null;
        timeOut = null;
    }
}
