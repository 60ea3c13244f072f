package com.squareup.a;

import com.squareup.okhttp.MediaType;

import java.nio.charset.Charset;

/** Adapter for OkHttp 2.7.5's MediaType: {@code a} is its type ("text", "multipart", ...). */
public final class u {

    final MediaType mediaType;

    public final String a;

    u(MediaType mediaType) {
        this.mediaType = mediaType;
        a = mediaType.type();
    }

    /** Parses a content type; null when it is not one, as the real parser answers. */
    public static u a(String contentType) {
        MediaType mediaType = MediaType.parse(contentType);
        return mediaType == null ? null : new u(mediaType);
    }

    public Charset a(Charset defaultValue) {
        return mediaType.charset(defaultValue);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
