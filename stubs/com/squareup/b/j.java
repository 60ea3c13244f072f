package com.squareup.b;

import android.net.Uri;

import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picasso 2.5.2's Downloader under the name the app uses: the app implements {@code a} (load);
 * {@code a_2} is the load's response and {@code b} its failure with an HTTP code.
 */
public interface j extends Downloader {

    a_2 a(Uri uri, int networkPolicy) throws IOException;

    @Override
    default Response load(Uri uri, int networkPolicy) throws IOException {
        return a(uri, networkPolicy);
    }

    @Override
    default void shutdown() {
    }

    class a_2 extends Downloader.Response {
        public a_2(InputStream stream, boolean cached, long length) {
            super(stream, cached, length);
        }
    }

    class b extends Downloader.ResponseException {
        public b(String message, int networkPolicy, int responseCode) {
            super(message, networkPolicy, responseCode);
        }
    }
}
