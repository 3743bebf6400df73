// Stand-in for the MVP framework's global HTTP handler interface (com.jess.arms.http.b_2); no
// registry serves a class under this name. RequestInterceptor calls it for every request and response.
package com.jess.arms.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface b_2 {
    /** Sees each request before it is sent; returns the request to send. */
    Request a(Interceptor.Chain chain, Request request);

    /** Sees each response with its body text; returns the response to hand on. */
    Response a(String httpResult, Interceptor.Chain chain, Response response);
}
