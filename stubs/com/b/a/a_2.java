package com.b.a;

import android.content.Context;

/** Stand-in for the analytics agent's scenario-type setting; it keeps nothing. */
public class a_2 {

    public static void a(Context context, int scenarioType) {
    }
}
