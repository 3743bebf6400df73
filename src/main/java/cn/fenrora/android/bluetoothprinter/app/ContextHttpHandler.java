/*
 * Global HTTP handler registered by GlobalConfiguration; both hooks hand back the request before
 * sending and the response after receipt without any change.
 */
package cn.fenrora.android.bluetoothprinter.app;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ContextHttpHandler implements com.jess.arms.http.GlobalHttpHandler {
    private Context context;

    public ContextHttpHandler(Context context) {
        this.context = context;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        return request;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        return response;
    }
}
