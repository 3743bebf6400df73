/*
 * Stand-in for the OkGo callback that the app's JsonCallback extends under the short name
 * com.lzy.okgo.b.a_2; no registry serves it under this name. Request.execute calls a(request) first,
 * converts the response with a(response) off the main thread, then onSuccess or onError on it.
 */
package com.lzy.okgo.b;

import com.lzy.okgo.request.base.Request;

public abstract class a_2<T> implements com.lzy.okgo.c.a_2<T> {

    /** Called before the request is sent; the request can still take parameters. */
    public void a(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(T result);

    /** The call failed or the conversion threw. */
    public abstract void onError(Throwable error);
}
