package com.a.a.a;

import com.google.gson.JsonElement;

/** Stand-in for the push SDK's Gson JsonElement: wraps Gson's. */
public class aj {
    final JsonElement element;

    aj(JsonElement element) {
        this.element = element;
    }

    static aj of(JsonElement element) {
        if (element == null) {
            return null;
        }
        return element.isJsonObject() ? new am(element) : element.isJsonPrimitive() ? new d_2(element) : new aj(element);
    }

    public am h() {
        return (am) of(element.getAsJsonObject());
    }

    public long e() {
        return element.getAsLong();
    }
}
