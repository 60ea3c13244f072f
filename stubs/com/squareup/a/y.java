package com.squareup.a;

import com.squareup.okhttp.Request;

/** Adapter for OkHttp 2.7.5's Request and its Builder ({@code a_2}); it holds the real request. */
public final class y {

    final Request request;

    y(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        public a_2 a(String method, z body) {
            builder.method(method, body == null ? null : body.body);
            return this;
        }

        public a_2 a(d cacheControl) {
            builder.cacheControl(cacheControl.cacheControl);
            return this;
        }

        public y a() {
            return new y(builder.build());
        }
    }
}
