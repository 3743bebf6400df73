/*
 * Generic single-method listener that receives one result of type T.
 */
package cn.fenrora.android.bluetoothprinter.api.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
