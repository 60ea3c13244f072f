package com.a.a.a;

import com.google.gson.TypeAdapterFactory;

/** Stand-in for the push SDK's Gson TypeAdapterFactory. */
public interface n extends TypeAdapterFactory {
}
