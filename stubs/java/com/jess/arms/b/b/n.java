// Stand-in for the MVP framework's global options (com.jess.arms.b.b.n) and their builder n.a_2,
// which configuration modules fill; no registry serves a class under this name.
package com.jess.arms.b.b;

import com.jess.arms.http.b_2;
import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public final class n {
    private final RequestInterceptor.Level level;
    private final b_2 httpHandler;
    private final ResponseErrorListener errorListener;
    private final com.jess.arms.b.b.a_2.a_3 gsonConfiguration;
    private final f.a_2 okHttpConfiguration;

    private n(a_2 builder) {
        this.level = builder.level;
        this.httpHandler = builder.httpHandler;
        this.errorListener = builder.errorListener;
        this.gsonConfiguration = builder.gsonConfiguration;
        this.okHttpConfiguration = builder.okHttpConfiguration;
    }

    public RequestInterceptor.Level level() {
        return level;
    }

    public b_2 httpHandler() {
        return httpHandler;
    }

    public ResponseErrorListener errorListener() {
        return errorListener;
    }

    public com.jess.arms.b.b.a_2.a_3 gsonConfiguration() {
        return gsonConfiguration;
    }

    public f.a_2 okHttpConfiguration() {
        return okHttpConfiguration;
    }

    public static final class a_2 {
        private RequestInterceptor.Level level = RequestInterceptor.Level.NONE;
        private b_2 httpHandler;
        private ResponseErrorListener errorListener;
        private com.jess.arms.b.b.a_2.a_3 gsonConfiguration;
        private f.a_2 okHttpConfiguration;

        public a_2 a(RequestInterceptor.Level level) {
            this.level = level;
            return this;
        }

        /** The base URL is for a Retrofit, which nothing here builds: it is not kept. */
        public a_2 a(String baseUrl) {
            return this;
        }

        public a_2 a(b_2 handler) {
            this.httpHandler = handler;
            return this;
        }

        public a_2 a(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public a_2 a(com.jess.arms.b.b.a_2.a_3 configuration) {
            this.gsonConfiguration = configuration;
            return this;
        }

        /** Nothing here builds a Retrofit: not kept. */
        public a_2 a(f.b_2 configuration) {
            return this;
        }

        public a_2 a(f.a_2 configuration) {
            this.okHttpConfiguration = configuration;
            return this;
        }

        /** Nothing here builds an RxCache: not kept. */
        public a_2 a(f.c_2 configuration) {
            return this;
        }

        public n build() {
            return new n(this);
        }
    }
}
