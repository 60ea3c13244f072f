package cn.jpush.android.device;

import android.content.Context;

/** Stand-in for the push SDK's handler of message type 44, an engine of the vendor's; it does nothing. */
public final class ProtocolHelper {
    public static void handleProtocol(Context context) {
    }
}
