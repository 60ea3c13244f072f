package com.b.a;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics agent (page and session tracking). It sends nothing; it only
 * accepts the calls the app makes.
 */
public class b {

    public enum a_2 {
        E_UM_NORMAL(0);

        public final int e;

        a_2(int value) {
            e = value;
        }
    }

    public static void b(Context context) {
    }

    public static void a(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context, String event, Map<String, String> values, int value) {
    }
}
