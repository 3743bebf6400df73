/*
 * Holds a server error's status and message; the empty constructor leaves status 0 and message
 * null.
 */
package cn.fenrora.android.bluetoothprinter.api.beans;

/**
 * The error part of an ApiResponse: public fields named as the server's JSON keys.
 */
public class ApiError {
    public int status;
    public String message;

    public ApiError() {
    }

    public ApiError(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
