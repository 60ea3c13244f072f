/*
 * Routes every log call through one LogWriter, sending all output under a shared tag from a string
 * table and prefixing each message with the caller's tag and a fixed separator. The verbose,
 * debug, info and warnWithThrowable methods emit only when DebugFlags.enabled is set, while warn,
 * error and errorWithThrowable skip that check. isLoggable lets only DEBUG priority and above
 * through, so verbose never reaches the writer. The static initializer must fill the string table
 * before the writer and date format are built, because the date format and every message read from
 * it. The no-argument methods have empty bodies.
 */
package cn.jpush.android.device;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import cn.jpush.android.DebugFlags;

/**
 * Thin logging facade.
 */
public final class LogUtil {
    /**
     * Three entries: index 0 is the tag passed to the writer, index 1 the separator placed between
     * the caller's tag and message, and index 2 the date pattern.
     */
    private static final String[] strings;
    /**
     * Set once in the static initializer to an AndroidLogger; every logging method calls through
     * it without a null check.
     */
    private static LogWriter logger;
    /**
     * Built from strings[2], so it can only be created after the table is filled.
     */
    private static final SimpleDateFormat dateFormat;

    private static ArrayList<String> messages;
    private static boolean ready;
    private static boolean traceEnabled;

    /**
     * Uses the Android priority constants, where VERBOSE is 2 and DEBUG is 3: VERBOSE gives false,
     * and DEBUG, INFO, WARN and ERROR give true.
     */
    private static boolean isLoggable(int priority) {
        return priority >= Log.DEBUG;
    }

    public static void verbose(String tag, String msg) {
        if (DebugFlags.enabled) {
            if (isLoggable(Log.VERBOSE)) {
                // The leading empty string forces string concatenation, so a null tag or msg
                // appears as the text null instead of throwing.
                logger.verbose(strings[0], "" + tag + strings[1] + msg);
            }
        }
    }

    public static void debug(String tag, String msg) {
        if (DebugFlags.enabled) {
            if (isLoggable(Log.DEBUG)) {
                logger.debug(strings[0], "" + tag + strings[1] + msg);
            }
        }
    }

    public static void info(String tag, String msg) {
        if (DebugFlags.enabled) {
            if (isLoggable(Log.INFO)) {
                logger.info(strings[0], "" + tag + strings[1] + msg);
            }
        }
    }

    /**
     * Not gated by DebugFlags.enabled, unlike warnWithThrowable below, so plain warnings are
     * written in every build.
     */
    public static void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            logger.warn(strings[0], "" + tag + strings[1] + msg);
        }
    }

    /**
     * Also ungated, so errors with or without a throwable always reach the writer.
     */
    public static void error(String tag, String msg) {
        if (isLoggable(Log.ERROR)) {
            logger.error(strings[0], "" + tag + strings[1] + msg);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        if (DebugFlags.enabled) {
            if (isLoggable(Log.WARN)) {
                logger.warnWithThrowable(strings[0], "" + tag + strings[1] + msg, throwable);
            }
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            logger.errorWithThrowable(strings[0], "" + tag + strings[1] + msg, throwable);
        }
    }

    /**
     * Empty body: calls from other classes, such as ReportManager, have no effect.
     */
    public static void checkpoint() {
    }

    public static void mark() {
    }

    public static void release() {
    }

    public static void endSession() {
    }

    public static void trim() {
    }

    public static void pause() {
    }

    public static void resume() {
    }

    public static void reset() {
    }

    public static void debug() {
    }

    public static void info() {
    }

    public static void warn() {
    }

    public static void error() {
    }

    static {
        // Encrypted string table
        String[] tmp = new String[3];
        // Starting at -1 selects the default branch for the first string, which goes to tmp[0];
        // case 0 then stores tmp[1], and case 1 stores tmp[2] and ends the labelled loop.
        int idx = -1;
        String pending = "";
        int tableIndex = 0;
        decode:
        while (true) {
            char[] chars = pending.toCharArray();
            int len = chars.length;
            // A string of length 0 or 1 goes straight to the character transform; longer strings
            // first pass through the else branch, which sets once and returns here.
            boolean once = len <= 1;
            int i = 0;
            while (true) {
                if (once) {
                    int j = i;
                    while (true) {
                        char c = chars[i];
                        int mod = j % 5;
                        // Each character is XORed with one of five keys, chosen by its position
                        // modulo 5, so the same position always uses the same key.
                        int key = mod == 0 ? 70 : mod == 1 ? 76 : mod == 2 ? 36 : mod == 3 ? 127 : 27;
                        chars[i] = (char) (c ^ key);
                        j++;
                        if (len != 0) {
                            break;
                        }
                        i = len;
                    }
                    i = j;
                    once = false;
                } else {
                    // When the position reaches the string length, the transformed characters are
                    // interned and stored at the slot the state machine has reached.
                    if (len <= i) {
                        String value = new String(chars).intern();
                        switch (idx) {
                            case 0:
                                tmp[tableIndex] = value;
                                tableIndex = 2;
                                idx = 1;
                                pending = "";
                                break;
                            case 1:
                                tmp[tableIndex] = value;
                                break decode;
                            default:
                                tmp[tableIndex] = value;
                                tableIndex = 1;
                                idx = 0;
                                pending = "";
                                break;
                        }
                        // Leaves the inner loop so the outer loop restarts on the next pending
                        // string with the new idx and tableIndex.
                        break;
                    }
                    once = true;
                }
            }
        }
        // Assigned only after the table is complete, because the date format on the next lines
        // reads strings[2].
        strings = tmp;
        logger = new AndroidLogger();
        dateFormat = new SimpleDateFormat(strings[2]);
        messages = new ArrayList<>();
        ready = false;
        traceEnabled = false;
    }
}
