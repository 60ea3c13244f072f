package com.squareup.b;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

/** Adapter for Picasso 2.5.2's RequestCreator: resize, center crop, no fade, into a view. */
public final class x {

    private final RequestCreator request;

    x(RequestCreator request) {
        this.request = request;
    }

    public x b(int width, int height) {
        request.resize(width, height);
        return this;
    }

    public x b() {
        request.centerCrop();
        return this;
    }

    public x a() {
        request.noFade();
        return this;
    }

    public void a(ImageView target, e callback) {
        request.into(target, callback);
    }
}
