/*
 * Plain response envelope with status, success flag, error, timestamp and typed payload; the
 * no-argument constructor leaves every field at its default.
 */
package cn.fenrora.android.bluetoothprinter.api.beans;

public class ApiResponse<T> {

    public int status;
    public boolean success;
    public ApiError error;
    public long timestamp;
    public T data;

    public ApiResponse() {
    }

    public ApiResponse(int status, boolean success, String message, long timestamp, T data) {
        this.status = status;
        this.success = success;
        // An ApiError is always built from status and message, even when success is true.
        this.error = new ApiError(status, message);
        this.timestamp = timestamp;
        this.data = data;
    }
}
