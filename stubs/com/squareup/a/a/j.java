package com.squareup.a.a;

import java.nio.charset.Charset;

/** OkHttp 2.7.5's internal Util under the name the app uses: only its UTF-8 charset. */
public final class j {

    public static final Charset c = Charset.forName("UTF-8");
}
