/*
 * IOException that carries the ApiResponse describing a failed request; JsonCallback throws it for
 * rejected statuses and failed conversions.
 */
package cn.fenrora.android.bluetoothprinter.api.exception;

import cn.fenrora.android.bluetoothprinter.api.beans.ApiResponse;

import java.io.IOException;

public class ApiResponseException extends IOException {
    public ApiResponse response;

    public ApiResponseException(ApiResponse response) {
        this.response = response;
    }
}
