// Stand-in for the MVP framework's global HTTP handler interface; no registry serves the framework.
// RequestInterceptor calls it for every request and response.
package com.jess.arms.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {
    /** Sees each request before it is sent; returns the request to send. */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);

    /** Sees each response with its body text; returns the response to hand on. */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);
}
