// Stand-in for the MVP framework's HTTP interceptor (com.jess.arms.http.log.RequestInterceptor); the
// framework is not served by any registry. It runs the global HTTP handler on the real OkHttp chain
// and logs by level.
package com.jess.arms.http.log;

import android.util.Log;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";

    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }

    private final GlobalHttpHandler handler;
    private final Level level;

    public RequestInterceptor(GlobalHttpHandler handler, Level level) {
        this.handler = handler;
        this.level = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (handler != null) {
            request = handler.onHttpRequestBefore(chain, request);
        }
        if (level == Level.REQUEST || level == Level.ALL) {
            Log.d(TAG, "--> " + request.method() + " " + request.url());
        }

        Response response = chain.proceed(request);
        String bodyText = response.body() == null ? "" : response.peekBody(Long.MAX_VALUE).string();
        if (level == Level.RESPONSE || level == Level.ALL) {
            Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + "\n" + bodyText);
        }
        if (handler != null) {
            response = handler.onHttpResultResponse(bodyText, chain, response);
        }
        return response;
    }
}
