package com.b.a.a;

import android.util.Log;

/** Stand-in for the analytics agent's logger: {@code a} says whether it logs. */
public class ar {

    public static boolean a = true;

    public static void a(String message, Throwable error) {
        Log.e("Analytics", message, error);
    }
}
