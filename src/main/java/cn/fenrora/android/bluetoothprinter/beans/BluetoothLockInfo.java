/*
 * Mutable holder with public fields only and no behaviour; each field starts as null, zero or
 * false.
 */
package cn.fenrora.android.bluetoothprinter.beans;

public class BluetoothLockInfo {
    public String name;
    public String macAddress;
    public String macAddressShort;
    public int printCount;
    public boolean isReport;
    public String number;
}
