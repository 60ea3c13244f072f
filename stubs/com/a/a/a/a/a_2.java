package com.a.a.a.a;

import com.google.gson.reflect.TypeToken;

/** Stand-in for the push SDK's Gson TypeToken: wraps Gson's. */
public final class a_2 {
    public final TypeToken<?> a;

    private a_2(TypeToken<?> token) {
        a = token;
    }

    public static a_2 a(Class<?> type) {
        return new a_2(TypeToken.get(type));
    }
}
