package com.squareup.a;

/**
 * OkHttp 2.7.5's FormEncodingBuilder under the name the app uses: {@code a} is the form content
 * type and {@code b} the buffer the app writes the encoded pairs into.
 */
public final class p {

    public static final u a = u.a("application/x-www-form-urlencoded");

    public final a.c b = new a.c();
}
