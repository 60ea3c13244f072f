package com.squareup.a;

import java.io.File;

/** A request body read from a file (OkHttp 2.7.5's RequestBody.create(MediaType, File)). */
public final class z$3 extends z {

    public z$3(u contentType, File file) {
        super(com.squareup.okhttp.RequestBody.create(type(contentType), file));
    }
}
