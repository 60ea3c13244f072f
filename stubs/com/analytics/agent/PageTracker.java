package com.analytics.agent;

/** Stand-in for an analytics page tracker; it accepts the calls and sends nothing. */
public class PageTracker {

    public static void pageStart(String page) {
    }

    public static void pageEnd(String page) {
    }
}
