/*
 * Single-method listener for a text message; AppApplication implements it and hands itself to
 * ApiClient.
 */
package cn.fenrora.android.bluetoothprinter.api.callback;

public interface MessageCallback {
    void onMessage(String message);
}
