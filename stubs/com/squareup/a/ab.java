package com.squareup.a;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

/** Adapter for OkHttp 2.7.5's ResponseBody; it reads from the real body. */
public final class ab {

    private final ResponseBody body;

    ab(ResponseBody body) {
        this.body = body;
    }

    public u a() {
        return body.contentType() == null ? null : new u(body.contentType());
    }

    public long b() throws IOException {
        return body.contentLength();
    }

    public InputStream d() throws IOException {
        return body.byteStream();
    }

    public byte[] e() throws IOException {
        return body.bytes();
    }

    public void close() throws IOException {
        body.close();
    }
}
