/*
 * Replacement for LoggingInterceptor (com.ihsanbal.logging), written from the app's calls (api/HttpMethods):
 * an OkHttp interceptor that adds the configured headers to every request and, only when loggable, logs each
 * request and response line with android.util.Log under the given priority and tags.
 */
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            requestBuilder.header(header.getKey(), header.getValue());
        }
        Request request = requestBuilder.build();
        if (!builder.loggable) {
            return chain.proceed(request);
        }
        Log.println(builder.priority, builder.requestTag, request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000L;
        Log.println(builder.priority, builder.responseTag, response.code() + " " + request.url() + " (" + ms + " ms)");
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private int priority = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /** BASIC, the only level, is what intercept logs. */
        public Builder setLevel(Level level) {
            return this;
        }

        /** Log priority, as android.util.Log.INFO etc. */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
