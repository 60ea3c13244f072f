package com.a.a.a;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.List;

/**
 * Stand-in for the push SDK's Gson object: hands reading to Gson. Only reading is called, so the
 * writing settings are taken and not used.
 */
public final class x {
    private final Gson gson;

    public x(final com.a.a.a.d.ae excluder, Object naming, Object creators, boolean serializeNulls,
            boolean complexMapKeys, boolean nonExecutable, boolean htmlSafe, boolean pretty,
            boolean specialFloats, Object longPolicy, List<n> factories) {
        GsonBuilder builder = new GsonBuilder();
        if (excluder.e) {
            builder.addDeserializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(com.a.a.a.b.b.class) == null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            });
        }
        for (n factory : factories) {
            builder.registerTypeAdapterFactory(factory);
        }
        gson = builder.create();
    }

    public <T> T a(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (com.google.gson.JsonParseException e) {
            throw new g(e);
        }
    }
}
