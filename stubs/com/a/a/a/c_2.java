package com.a.a.a;

import com.google.gson.JsonParser;

/** Stand-in for the push SDK's Gson JsonParser: hands parsing to Gson's. */
public final class c_2 {
    public static aj a(String json) {
        try {
            return aj.of(JsonParser.parseString(json));
        } catch (com.google.gson.JsonParseException e) {
            throw new g(e);
        }
    }
}
