package com.squareup.a;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Response;

/**
 * Adapter for OkHttp 2.7.5's Response: code {@code c}, message {@code d_3}, headers {@code f},
 * body {@code g} and the cache response {@code i}, taken from the real response.
 */
public final class aa {

    public final int c;

    public final String d_3;

    public final Headers f;

    public final ab g;

    public final aa i;

    aa(Response response) {
        c = response.code();
        d_3 = response.message();
        f = response.headers();
        g = new ab(response.body());
        i = response.cacheResponse() == null ? null : new aa(response.cacheResponse());
    }
}
