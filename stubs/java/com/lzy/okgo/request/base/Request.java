/*
 * Stand-in for the OkGo request base that the app's JsonCallback receives; Maven Central does not
 * serve OkGo. Parameters and headers go to a real OkHttp request on the client given to OkGo;
 * results arrive on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    /** Adds a parameter. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String name, String value) {
        headers.set(name, value);
        return (R) this;
    }

    protected abstract okhttp3.Request build();

    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Every status code, 404 and 5xx included, goes through convertResponse and on
                    // to onSuccess, whereas OkGo reports those codes through onError without
                    // converting.
                    T result = callback.convertResponse(response);
                    main.post(() -> callback.onSuccess(result));
                } catch (Throwable error) {
                    main.post(() -> callback.onError(error));
                } finally {
                    response.close();
                }
            }
        });
    }
}
