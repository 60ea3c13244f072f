package com.squareup.a;

import com.squareup.okhttp.CacheControl;

/**
 * OkHttp 2.7.5's CacheControl under the name the app uses: {@code b} forces the cache, and the
 * builder {@code a_2} sets no-cache ({@code a}) and no-store ({@code b}).
 */
public final class d {

    public static final d b = new d(CacheControl.FORCE_CACHE);

    final CacheControl cacheControl;

    d(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    public static final class a_2 {
        public boolean a;

        public boolean b;

        public d c() {
            CacheControl.Builder builder = new CacheControl.Builder();
            if (a) {
                builder.noCache();
            }
            if (b) {
                builder.noStore();
            }
            return new d(builder.build());
        }
    }
}
