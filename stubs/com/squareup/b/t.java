package com.squareup.b;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Adapter for Picasso 2.5.2 under the name the app uses: it holds a real {@link Picasso};
 * {@code a_2} is its builder and {@code c} its load-failure listener.
 */
public final class t {

    final Picasso picasso;

    t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    /** Makes the instance the one that {@link #a(Context)} answers; throws if one is set already. */
    public static void a(t instance) {
        Picasso.setSingletonInstance(instance.picasso);
    }

    public x a(String path) {
        return new x(picasso.load(path));
    }

    public x a(File file) {
        return new x(picasso.load(file));
    }

    /** Drops the cached image of the uri. */
    public void a(Uri uri) {
        picasso.invalidate(uri);
    }

    public interface c {
        void a(Uri uri, Exception exception);
    }

    public static class a_2 {
        private final Context context;

        public j a;

        public c b;

        public a_2(Context context) {
            this.context = context;
        }

        public t a() {
            Picasso.Builder builder = new Picasso.Builder(context);
            if (a != null) {
                builder.downloader(a);
            }
            if (b != null) {
                final c listener = b;
                builder.listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                        listener.a(uri, exception);
                    }
                });
            }
            return new t(builder.build());
        }
    }
}
