/*
 * Stand-in for the OkGo converter interface that the app's JsonConvert implements under the short name
 * com.lzy.okgo.c.a_2; no registry serves it under this name. Written from JsonConvert.
 */
package com.lzy.okgo.c;

import okhttp3.Response;

public interface a_2<T> {
    /** Turns the HTTP response into a T, or throws. */
    T a(Response response) throws Throwable;
}
