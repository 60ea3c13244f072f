package cn.jpush.android;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.d;

/**
 * Stand-in for the push SDK's core state: the app's keys and ids, registration, the server chosen
 * by the init step and the push switches, held in memory.
 */
public final class PushCore {
    public static String appKey;
    public static String channel;
    public static String deviceId;
    public static String version;
    public static String secret;
    public static String statTag;
    public static String reportTag;
    public static String reportId;
    public static long reportTime;
    public static long uid;
    public static int heartbeatInterval = 86400;
    public static String host;
    public static int port;
    public static String primaryEntry;
    public static String extraEntry;
    public static String optionalEntry;
    public static long nextAlarm;
    private static boolean registered;
    private static boolean pushEnabled = true;
    private static boolean reportEnabled = true;
    private static long lastRestartTime = -1L;
    private static int registrations;

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getVersion() {
        return version;
    }

    public static String getSecret() {
        return secret;
    }

    public static String getStatTag() {
        return statTag;
    }

    public static String getReportTag() {
        return reportTag;
    }

    public static String getReportId() {
        return reportId;
    }

    public static long getReportTime() {
        return reportTime;
    }

    public static long getUid() {
        return uid;
    }

    public static int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public static long getLastRestartTime() {
        return lastRestartTime;
    }

    public static void setLastRestartTime(long time) {
        lastRestartTime = time;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void setRegistered(boolean value) {
        registered = value;
    }

    /** Counts a confirmed registration and tells the app its registration id. */
    public static void refreshRegistration(Context context) {
        registrations++;
        context.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, d.b(context)));
    }

    public static boolean isReportEnabled() {
        return reportEnabled && pushEnabled;
    }

    public static void setServer(String serverHost) {
        host = serverHost;
    }

    public static void setServer(int serverPort) {
        port = serverPort;
    }

    public static void setPrimaryEntry(String entry) {
        primaryEntry = entry;
    }

    public static void setExtraEntry(String entry) {
        extraEntry = entry;
    }

    public static void setOptionalEntry(String entry) {
        optionalEntry = entry;
    }

    public static void stopPush() {
        nextAlarm = 0L;
    }

    /** Sets when the next connection is due, delayMs from now. */
    public static void setAlarm(Context context, long delayMs) {
        nextAlarm = System.currentTimeMillis() + delayMs;
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        pushEnabled = enabled;
    }
}
