package com.tencent.bugly;

import android.content.Context;

/** Stand-in for the crash-report and upgrade service; it reports nothing anywhere. */
public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
    }
}
