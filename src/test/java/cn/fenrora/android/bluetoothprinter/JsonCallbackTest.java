/*
 * Checks how JsonCallback.convertResponse refuses failed responses by throwing
 * ApiResponseException with an ApiResponse. A JSON error body is kept as sent. A non-JSON body on
 * an error status is rebuilt from the HTTP status line. An unparsable body on 200 gets status -1.
 * refused builds an OkHttp Response from the given code, status message and body, then returns the
 * response carried by the exception.
 */
package cn.fenrora.android.bluetoothprinter;

import cn.fenrora.android.bluetoothprinter.api.beans.ApiResponse;
import cn.fenrora.android.bluetoothprinter.api.beans.OAuthData;
import cn.fenrora.android.bluetoothprinter.api.exception.ApiResponseException;
import cn.fenrora.android.bluetoothprinter.api.json.JsonCallback;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {
    /**
     * Only convertResponse is exercised, so the callback's own handlers do nothing.
     */
    private final JsonCallback<ApiResponse<OAuthData>> callback = new JsonCallback<ApiResponse<OAuthData>>() {
        @Override
        public void onSuccess(ApiResponse<OAuthData> result) {
        }

        @Override
        public void onError(Throwable error) {
        }
    };

    private ApiResponse refused(int code, String message, String body) throws Throwable {
        // OkHttp's Response.Builder needs a request, a protocol, a code and a message to build, so
        // all four are set even though only the code, message and body matter.
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message(message)
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        try {
            callback.convertResponse(response);
        } catch (ApiResponseException e) {
            // Every refused response, however it was built, reports success false.
            assertFalse(e.response.success);
            // the time in seconds, not an int overflowed from milliseconds
            assertTrue(e.response.timestamp > System.currentTimeMillis() / 1000 - 3600);
            return e.response;
        }
        // Reached only when convertResponse returned normally, which fails the test.
        throw new AssertionError("accepted");
    }

    @Test
    public void failuresBecomeApiResponseExceptions() throws Throwable {
        // A JSON error body keeps its own error message.
        ApiResponse kept = refused(403, "Forbidden", "{\"status\":403,\"success\":false,\"timestamp\":"
                + System.currentTimeMillis() / 1000 + ",\"error\":{\"status\":403,\"message\":\"无权限\"}}");
        assertEquals("无权限", kept.error.message);

        // Here the body is not JSON, so the status comes from the HTTP code 500 and the message
        // from the status line "Server Error".
        ApiResponse line = refused(500, "Server Error", "<html>");
        assertEquals(500, line.status);
        assertEquals("Server Error", line.error.message);
        // With an empty status line, the raw body text becomes the error message.
        assertEquals("<html>", refused(502, "", "<html>").error.message);

        ApiResponse unparsable = refused(200, "OK", "<html>");
        // A 200 with an unparsable body is still refused, marked with status -1.
        assertEquals(-1, unparsable.status);
    }
}
