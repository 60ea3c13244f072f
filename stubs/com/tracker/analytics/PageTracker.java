package com.tracker.analytics;

/** Stand-in for an analytics page tracker; it accepts the calls and sends nothing. */
public class PageTracker {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
