package cn.jpush.android;

/** Stand-in for the push SDK's debug switches and the app identity it logs and broadcasts under. */
public final class DebugFlags {
    public static boolean enabled;
    public static boolean debugEnabled;
    public static int channelId;
    public static String packageName = "";
    public static String broadcastCategory = "";
}
