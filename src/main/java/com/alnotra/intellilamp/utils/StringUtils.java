package com.alnotra.intellilamp.utils;

/**
 * String checks used by the push receivers.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        // Nothing is trimmed, so "  " counts as not empty.
        return str == null || str.length() == 0;
    }
}
