/*
 * Stand-in for OkGo's POST request (Maven Central does not serve the helper): the parameters are
 * sent as a form body.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) body.add(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(url).headers(headers.build()).post(body.build()).build();
    }
}
