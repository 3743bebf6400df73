/*
 * Stand-in for the entry point of the OkGo HTTP helper (com.lzy.okgo), which Maven Central does not
 * serve. It runs requests on the real OkHttp client the app hands it (ApiClient.init).
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public final class OkGo {
    private static OkHttpClient client;

    private OkGo() {
    }

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /** A form POST to url. */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
