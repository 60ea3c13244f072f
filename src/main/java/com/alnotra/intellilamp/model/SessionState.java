/*
 * Holds app-wide mutable state in static fields, most of them volatile, so any activity, fragment
 * or thread can read them directly. loadSession restores the user fields only when isLogin is true
 * and the lamp fields only when hasLamp is true. saveUserSession writes the user fields back.
 * clearLampSession and clearAllSession reset each value in memory and in PrefsHelper together, so
 * the next loadSession sees the cleared state. The string "-1" and the int -1 serve as the unset
 * marker throughout.
 */
package com.alnotra.intellilamp.model;

import com.alnotra.intellilamp.utils.PrefsHelper;

/**
 * Global in-memory session state shared across activities and fragments.
 * Parts of it are persisted via {@link PrefsHelper}.
 */
public final class SessionState {

    /**
     * Starts at the same "-1" unset marker that the user fields use.
     */
    public static volatile String lampKey = "-1";

    public static volatile int connState = -1;

    public static volatile int sessionCode = -1;

    public static volatile boolean loggedIn = false;

    public static volatile boolean hasLamp = false;

    public static volatile String statusText = "";

    public static volatile String lampModeName = "";

    public static volatile String lampNickname = "";

    public static volatile boolean powerOn = false;

    public static volatile boolean timerOn = false;

    public static volatile boolean nightMode = false;

    public static volatile int countdown = 0;

    public static volatile boolean gestureOn = false;

    public static volatile boolean voiceOn = false;

    /**
     * The four color channels are kept as strings, each starting at "1".
     */
    public static volatile String colorR = "1";
    public static volatile String colorG = "1";
    public static volatile String colorB = "1";
    public static volatile String colorW = "1";

    public static volatile int selectedIndex = -1;

    public static volatile String pendingSsid = "";

    public static volatile String pendingPassword = "";

    public static volatile int pendingChannel = -1;

    /**
     * resetGuideFlags resets every guide flag except guideShownA, which nothing here sets back.
     */
    public static boolean guideShownA = false;

    public static boolean guideShownB = false;

    public static boolean guideShownC = false;

    public static boolean guideShownD = false;

    public static boolean guideShownE = false;

    /**
     * Starts true, and resetGuideFlags returns it to true rather than false.
     */
    public static boolean guideFirst = true;

    public static boolean guideShownF = false;

    public static volatile boolean resetPending = false;

    public static volatile int pendingDeviceId = -1;

    public static volatile int pendingShareId = -1;

    public static volatile int retryCount = 0;

    public static volatile int lastMsgId = -1;

    public static volatile boolean updating = false;

    // === User session ===

    /** User auth token. */
    public static volatile String token = "-1";

    /** User ID. */
    public static volatile int userId = -1;

    /** User phone number. */
    public static volatile String userPhone = "-1";

    /** User display name. */
    public static volatile String userName = "-1";

    /** User avatar URL. */
    public static volatile String userAvatarUrl = "-1";

    /**
     * pushId is not touched by any load, save or clear method here.
     */
    public static volatile String pushId = "-1";

    // === Lamp binding ===

    public static volatile int deviceId = -1;

    /** Lamp share record ID (shared). */
    public static volatile int shareId = -1;

    /** Lamp connection record ID. */
    public static volatile int connRecordId = -1;

    /** Lamp display name. */
    public static volatile String deviceName = "您还没有设备";

    /** Whether current user is the lamp admin (owner). */
    public static volatile boolean isAdmin = false;

    /**
     * sharedFlag, lampMode, lampStatus and brightness live in memory only; none of the methods
     * here read, write or reset them.
     */
    public static volatile boolean sharedFlag = false;

    public static volatile int lampMode = -1;

    public static volatile int lampStatus = -1;

    public static volatile int brightness = 0;

    // ======== Load / Save from persistence ========

    /**
     * Load the persisted session into memory.
     */
    public static void loadSession() {
        // When isLogin is false the user fields are not read, so they keep their current in-memory
        // values rather than being reset to "-1".
        loggedIn = PrefsHelper.getInstance().getBooleanPref("isLogin", false);
        if (loggedIn) {
            token = PrefsHelper.getInstance().getStringPref("TOKEN", "-1");
            userId = PrefsHelper.getInstance().getIntPref("USER_ID", -1);
            userPhone = PrefsHelper.getInstance().getStringPref("USER_PHONE", "-1");
            userName = PrefsHelper.getInstance().getStringPref("USER_NAME", "-1");
            userAvatarUrl = PrefsHelper.getInstance().getStringPref("USER_IMGURL", "-1");
        }

        hasLamp = PrefsHelper.getInstance().getBooleanPref("hasLamp", false);
        // The same gating applies here: with hasLamp false, the lamp fields keep whatever they
        // currently hold.
        if (hasLamp) {
            connRecordId = PrefsHelper.getInstance().getIntPref("CONNRECORDID", -1);
            deviceId = PrefsHelper.getInstance().getIntPref("DEVICE_ID", -1);
            deviceName = PrefsHelper.getInstance().getStringPref("DEVICE_NAME", "您还没有设备");
            isAdmin = PrefsHelper.getInstance().getBooleanPref("isAdmin", false);
            // For an admin lamp, SHARE_ID is skipped and shareId keeps its prior value, which is
            // -1 on a fresh process.
            if (!isAdmin) {
                shareId = PrefsHelper.getInstance().getIntPref("SHARE_ID", -1);
            }
        }
    }

    /**
     * Persist the current user session.
     */
    public static void saveUserSession() {
        // Writes only the user fields and isLogin, using the same keys loadSession reads. Lamp
        // data is saved elsewhere.
        PrefsHelper.getInstance().putStringPref("USER_PHONE", userPhone);
        PrefsHelper.getInstance().putIntPref("USER_ID", userId);
        PrefsHelper.getInstance().putStringPref("USER_NAME", userName);
        PrefsHelper.getInstance().putStringPref("USER_IMGURL", userAvatarUrl);
        PrefsHelper.getInstance().putBooleanPref("isLogin", loggedIn);
        PrefsHelper.getInstance().putStringPref("TOKEN", token);
    }

    /**
     * Clear lamp-related session data.
     */
    public static void clearLampSession() {
        // Each field is reset in memory and then written under the key loadSession reads. Storing
        // hasLamp as false also makes the next loadSession skip every lamp key.
        hasLamp = false;
        PrefsHelper.getInstance().putBooleanPref("hasLamp", hasLamp);

        connRecordId = -1;
        PrefsHelper.getInstance().putIntPref("CONNRECORDID", connRecordId);

        deviceName = "您还没有设备";
        PrefsHelper.getInstance().putStringPref("DEVICE_NAME", deviceName);

        isAdmin = false;
        PrefsHelper.getInstance().putBooleanPref("isAdmin", isAdmin);

        deviceId = -1;
        PrefsHelper.getInstance().putIntPref("DEVICE_ID", deviceId);

        shareId = -1;
        PrefsHelper.getInstance().putIntPref("SHARE_ID", shareId);
    }

    /**
     * Clear all session data (on logout).
     */
    public static void clearAllSession() {
        // Clears the lamp data first, then the user fields. Memory-only fields such as pushId keep
        // their values.
        clearLampSession();
        loggedIn = false;
        PrefsHelper.getInstance().putBooleanPref("isLogin", loggedIn);

        token = "-1";
        PrefsHelper.getInstance().putStringPref("TOKEN", token);

        userId = -1;
        PrefsHelper.getInstance().putIntPref("USER_ID", userId);

        userPhone = "-1";
        PrefsHelper.getInstance().putStringPref("USER_PHONE", userPhone);

        userName = "-1";
        PrefsHelper.getInstance().putStringPref("USER_NAME", userName);

        userAvatarUrl = "-1";
        PrefsHelper.getInstance().putStringPref("USER_IMGURL", userAvatarUrl);
    }

    /**
     * Reset the pending lamp state.
     */
    public static void resetPendingLampState() {
        pendingSsid = "";
        pendingPassword = "";
        pendingChannel = -1;
        resetPending = false;
        // Resetting the pending Wi-Fi details also resets the guide flags.
        resetGuideFlags();
    }

    /**
     * Reset guide flags.
     */
    public static void resetGuideFlags() {
        guideShownB = false;
        guideShownC = false;
        guideShownE = false;
        guideFirst = true;
        guideShownD = false;
        guideShownF = false;
    }
}
