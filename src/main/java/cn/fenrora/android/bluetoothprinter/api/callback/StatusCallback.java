/*
 * Listener that reports a success flag together with an error text.
 */
package cn.fenrora.android.bluetoothprinter.api.callback;

public interface StatusCallback {
    void onStatus(boolean success, String error);
}
