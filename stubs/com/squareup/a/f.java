package com.squareup.a;

import java.io.IOException;

/** OkHttp 2.7.5's Callback under the name the app uses: failure, then response. */
public interface f {

    void a(y request, IOException ex);

    void a(aa response);
}
