/*
 * Stand-in for OkGo's Converter interface, which the app's JsonConvert implements; Maven Central
 * does not serve OkGo. Written from JsonConvert.
 */
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    /** Turns the HTTP response into a T, or throws. */
    T convertResponse(Response response) throws Throwable;
}
