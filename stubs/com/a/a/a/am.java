package com.a.a.a;

import com.google.gson.JsonElement;

/** Stand-in for the push SDK's Gson JsonObject. */
public final class am extends aj {
    am(JsonElement element) {
        super(element);
    }

    public aj a(String name) {
        return of(element.getAsJsonObject().get(name));
    }
}
