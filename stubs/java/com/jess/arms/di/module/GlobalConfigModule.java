// Stand-in for the MVP framework's global options and their builder, which configuration modules
// fill; no registry serves the framework.
package com.jess.arms.di.module;

import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public final class GlobalConfigModule {
    private final RequestInterceptor.Level level;
    private final GlobalHttpHandler httpHandler;
    private final ResponseErrorListener errorListener;
    private final AppModule.GsonConfiguration gsonConfiguration;
    private final ClientModule.OkhttpConfiguration okHttpConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.level = builder.level;
        this.httpHandler = builder.httpHandler;
        this.errorListener = builder.errorListener;
        this.gsonConfiguration = builder.gsonConfiguration;
        this.okHttpConfiguration = builder.okHttpConfiguration;
    }

    public RequestInterceptor.Level level() {
        return level;
    }

    public GlobalHttpHandler httpHandler() {
        return httpHandler;
    }

    public ResponseErrorListener errorListener() {
        return errorListener;
    }

    public AppModule.GsonConfiguration gsonConfiguration() {
        return gsonConfiguration;
    }

    public ClientModule.OkhttpConfiguration okHttpConfiguration() {
        return okHttpConfiguration;
    }

    public static final class Builder {
        private RequestInterceptor.Level level = RequestInterceptor.Level.NONE;
        private GlobalHttpHandler httpHandler;
        private ResponseErrorListener errorListener;
        private AppModule.GsonConfiguration gsonConfiguration;
        private ClientModule.OkhttpConfiguration okHttpConfiguration;

        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            this.level = level;
            return this;
        }

        /** The base URL is for a Retrofit, which nothing here builds: it is not kept. */
        public Builder baseurl(String baseUrl) {
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.httpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration configuration) {
            this.gsonConfiguration = configuration;
            return this;
        }

        /** Nothing here builds a Retrofit: not kept. */
        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration configuration) {
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration configuration) {
            this.okHttpConfiguration = configuration;
            return this;
        }

        /** Nothing here builds an RxCache: not kept. */
        public Builder rxCacheConfiguration(ClientModule.RxCacheConfiguration configuration) {
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
