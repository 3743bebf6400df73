/*
 * Stand-in for OkGo's AbsCallback, which the app's JsonCallback extends; Maven Central does not
 * serve OkGo. Request.execute calls onStart(request) first, converts the response with
 * convertResponse(response) off the main thread, then onSuccess or onError on it.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements com.lzy.okgo.convert.Converter<T> {

    /** Called before the request is sent; the request can still take parameters. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /**
     * This receives only the converted value, where OkGo's own callback also receives the HTTP
     * response.
     */
    public abstract void onSuccess(T result);

    /** The call failed or the conversion threw. */
    public abstract void onError(Throwable error);
}
