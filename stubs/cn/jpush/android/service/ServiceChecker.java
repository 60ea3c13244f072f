package cn.jpush.android.service;

import android.app.ActivityManager;
import android.content.Context;

/** Stand-in for the push SDK's check whether another app's push service is running (it delivers then). */
public final class ServiceChecker {
    public static boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(100)) {
            if (info.service.getClassName().equals(PushService.class.getName())
                    && !info.service.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
