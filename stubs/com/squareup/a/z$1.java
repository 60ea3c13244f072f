package com.squareup.a;

/** A request body of the given bytes (OkHttp 2.7.5's RequestBody.create(MediaType, ByteString)). */
public final class z$1 extends z {

    public z$1(u contentType, a.f content) {
        super(com.squareup.okhttp.RequestBody.create(type(contentType), content.byteString));
    }
}
