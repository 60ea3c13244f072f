package com.b.a;

import android.content.Context;

/** Stand-in for the analytics agent's singleton; it holds the context the app hands it. */
public class d {

    public Context a;

    public static class a_2 {
        private static final d INSTANCE = new d();

        public static d a() {
            return INSTANCE;
        }
    }
}
