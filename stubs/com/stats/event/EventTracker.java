package com.stats.event;

import android.content.Context;

import java.util.Map;

/** Stand-in for an analytics event tracker; it accepts the calls and sends nothing. */
public class EventTracker {

    public static void trackEvent(Context context, String event, Map<String, String> values,
                                  int value) {
    }
}
