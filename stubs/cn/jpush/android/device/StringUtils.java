package cn.jpush.android.device;

/** Stand-in for the push SDK's string helper. */
public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
