package com.squareup.a;

import com.squareup.okhttp.RequestBody;

/** OkHttp 2.7.5's RequestBody under the name the app uses; it holds the real body. */
public abstract class z {

    final RequestBody body;

    z(RequestBody body) {
        this.body = body;
    }

    static com.squareup.okhttp.MediaType type(u contentType) {
        return contentType == null ? null : contentType.mediaType;
    }
}
