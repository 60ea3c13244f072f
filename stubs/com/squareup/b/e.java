package com.squareup.b;

import com.squareup.picasso.Callback;

/** Picasso 2.5.2's Callback under the name the app uses; {@code a_2} is the empty one. */
public interface e extends Callback {

    class a_2 extends Callback.EmptyCallback implements e {
    }
}
