package com.libra.sinvoice;

import android.util.Log;

/** Stand-in for the sound-wave SDK's logger; it writes to the Android log. */
public class LogHelper {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
