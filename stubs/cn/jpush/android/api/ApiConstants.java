package cn.jpush.android.api;

/** Stand-in for the push SDK's constants: the default notification id. */
public final class ApiConstants {
    public static int defaultCode = 0;
}
