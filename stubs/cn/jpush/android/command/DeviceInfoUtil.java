package cn.jpush.android.command;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PushService;

/** Stand-in for the push SDK's helpers: which reply types stay on the device; restarting the Service. */
public final class DeviceInfoUtil {
    /** Replies that ResponseHandler answers itself (register, unregister, 13, 14) are not forwarded. */
    public static boolean isRetryableError(int packetType) {
        return packetType == 1 || packetType == 2 || packetType == 13 || packetType == 14;
    }

    public static void restartPushService(Context context) {
        Intent intent = new Intent(context, PushService.class);
        context.stopService(intent);
        context.startService(intent);
    }
}
