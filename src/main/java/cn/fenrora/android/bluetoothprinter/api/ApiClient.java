/*
 * Sends login, token-refresh and lock-report requests to AppConfig.apiBaseUrl through OkGo, and
 * turns each reply into a status or result callback. The token lives in oauthData and is mirrored
 * in Hawk under KEY_OAUTH. init reads it back, and a successful login or refresh replaces it. A
 * refused refresh or a 401 on a report deletes both copies. init must run before any request,
 * since it installs the HTTP client and the MessageCallback that reportLock uses on expiry.
 * toResponse shapes every error, preferring the server's own error body over the exception text.
 */
package cn.fenrora.android.bluetoothprinter.api;

import android.content.Context;

import cn.fenrora.android.bluetoothprinter.AppConfig;
import cn.fenrora.android.bluetoothprinter.api.beans.ApiResponse;
import cn.fenrora.android.bluetoothprinter.api.beans.OAuthData;
import cn.fenrora.android.bluetoothprinter.api.callback.MessageCallback;
import cn.fenrora.android.bluetoothprinter.api.callback.ResultCallback;
import cn.fenrora.android.bluetoothprinter.api.callback.StatusCallback;
import cn.fenrora.android.bluetoothprinter.api.exception.ApiResponseException;
import cn.fenrora.android.bluetoothprinter.api.exception.OAuthExpiredException;
import cn.fenrora.android.bluetoothprinter.api.json.JsonCallback;
import cn.fenrora.android.bluetoothprinter.beans.BluetoothLockInfo;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;

import okhttp3.Response;

/**
 * The server's API: login, token refresh and lock reports. The OAuth token is kept in the encrypted
 * store; every callback runs on the main thread.
 */
public class ApiClient {
    private static final String KEY_OAUTH = "oauth_data";
    /**
     * Created on the first getInstance call; the method is synchronized so concurrent first calls
     * still share one instance.
     */
    private static ApiClient instance;

    private MessageCallback messageCallback;
    private OAuthData oauthData;

    public static synchronized ApiClient getInstance() {
        if (instance == null) instance = new ApiClient();
        return instance;
    }

    /**
     * Requests go through the app's OkHttpClient; the saved token is loaded.
     */
    public void init(Context context, MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
        // Replaces OkGo's client with the app component's one, so the requests here share that
        // client's configuration.
        OkGo.setClient(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context).okHttpClient());
        oauthData = Hawk.get(KEY_OAUTH, OAuthData.class);
    }

    public void login(String username, String password, StatusCallback callback) {
        // Password grant; clearOnError is false, so a wrong password leaves any token already
        // saved in place.
        OkGo.<ApiResponse<OAuthData>>post(AppConfig.apiBaseUrl + "oauth/token")
                .params("grant_type", "password")
                .params("username", username)
                .params("password", password)
                .execute(new OAuthCallback(callback, false));
    }

    /**
     * Refreshes the saved token; without one, or when the server refuses it, the user is logged out.
     */
    public void checkLoginStatus(StatusCallback callback) {
        // No request is made in this case, so the answer arrives synchronously, before
        // checkLoginStatus returns.
        if (oauthData == null || StringUtils.isEmpty(oauthData.refresh_token)) {
            callback.onStatus(false, "未登录");
            return;
        }
        // Refresh grant; clearOnError is true, so a refused refresh deletes the token and the next
        // check stops at the test above.
        OkGo.<ApiResponse<OAuthData>>post(AppConfig.apiBaseUrl + "oauth/token")
                .params("grant_type", "refresh_token")
                .params("refresh_token", oauthData.refresh_token)
                .execute(new OAuthCallback(callback, true));
    }

    /**
     * A 401 ends the session through the MessageCallback; any other failure reaches callback as an
     * ApiResponse with success false.
     */
    public void reportLock(BluetoothLockInfo info, ResultCallback<ApiResponse<BluetoothLockInfo>> callback) {
        OkGo.<ApiResponse<BluetoothLockInfo>>post(AppConfig.apiBaseUrl + "locks")
                .headers("Authorization", "Bearer " + (oauthData == null ? "" : oauthData.access_token))
                .params("name", info.name)
                .params("mac", info.macAddress)
                .execute(new JsonCallback<ApiResponse<BluetoothLockInfo>>() {
                    @Override
                    public ApiResponse<BluetoothLockInfo> convertResponse(Response response) throws Throwable {
                        // Throwing during conversion routes the response to onError, where the
                        // exception type separates an expired session from other failures.
                        if (response.code() == 401) throw new OAuthExpiredException();
                        return super.convertResponse(response);
                    }

                    @Override
                    public void onSuccess(ApiResponse<BluetoothLockInfo> result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof OAuthExpiredException) {
                            // The report callback is never called on this path; the token is
                            // dropped first, so a later checkLoginStatus reports not logged in.
                            clearOAuthData();
                            messageCallback.onMessage("登录已过期，请重新登录");
                        } else {
                            callback.onResult(toResponse(error));
                        }
                    }
                });
    }

    private void clearOAuthData() {
        oauthData = null;
        Hawk.delete(KEY_OAUTH);
    }

    /**
     * The server's own error when it sent one, else the exception's message.
     */
    @SuppressWarnings("unchecked")
    private static <T> ApiResponse<T> toResponse(Throwable error) {
        if (error instanceof ApiResponseException) {
            // Raw type: the data type of the error body isn't known here, hence the unchecked
            // return.
            ApiResponse response = ((ApiResponseException) error).response;
            if (response != null && response.error != null) return response;
        }
        // Built from the exception's message and the current time in seconds, so callers get
        // success false even when no server reply arrived.
        return new ApiResponse<>(-1, false, error.getMessage(), TimeUtils.getNowMills() / 1000, null);
    }

    /**
     * Saves the token of a successful login or refresh; clearOnError logs out on a failed refresh.
     */
    private class OAuthCallback extends JsonCallback<ApiResponse<OAuthData>> {
        private final StatusCallback callback;
        private final boolean clearOnError;

        OAuthCallback(StatusCallback callback, boolean clearOnError) {
            this.callback = callback;
            this.clearOnError = clearOnError;
        }

        @Override
        public void onSuccess(ApiResponse<OAuthData> result) {
            OAuthData data = result.data;
            // A server that sends only expires_in gets an absolute time derived here, e.g. now
            // 1000 s plus expires_in 3600 gives expires_at 4600; a nonzero expires_at is kept as
            // sent.
            if (data.expires_at == 0) data.expires_at = TimeUtils.getNowMills() / 1000 + data.expires_in;
            oauthData = data;
            // Saved to the store so that a later init restores the session without a new login.
            Hawk.put(KEY_OAUTH, data);
            callback.onStatus(true, null);
        }

        @Override
        public void onError(Throwable error) {
            // Only the refresh path clears; a failed login keeps whatever was saved.
            if (clearOnError) clearOAuthData();
            callback.onStatus(false, toResponse(error).error.message);
        }
    }
}
