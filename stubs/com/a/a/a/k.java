package com.a.a.a;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TreeTypeAdapter;

/** Stand-in for the push SDK's Gson TreeTypeAdapter: hands on to Gson's. */
public final class k {
    public static n a(com.a.a.a.a.a_2 type, Object adapter) {
        TypeAdapterFactory factory = TreeTypeAdapter.newFactory(type.a, adapter);
        return factory::create;
    }
}
