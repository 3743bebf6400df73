/*
 * Stand-in for the scan callback of FastBle, the BLE helper, which Maven Central does not serve.
 * Written from the app's calls.
 */
package com.clj.fastble;

import android.bluetooth.BluetoothDevice;

public interface ScanCallback {
    /** A device found by the scan; each device is reported once per scan. */
    void onScanning(BluetoothDevice device);

    /** The scan ended: after its time-out, or at once when Bluetooth is off or has no scanner. */
    void onScanFinished();
}
