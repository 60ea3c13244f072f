package com.a.a.a;

import com.google.gson.JsonElement;

/** Stand-in for the push SDK's Gson JsonPrimitive. */
public final class d_2 extends aj {
    d_2(JsonElement element) {
        super(element);
    }
}
