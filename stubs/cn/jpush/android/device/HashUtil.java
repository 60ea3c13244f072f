package cn.jpush.android.device;

import android.util.Base64;

/** Stand-in for the push SDK's encoding of the auth header value: Base64 of the bytes. */
public final class HashUtil {
    public static String hash(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
