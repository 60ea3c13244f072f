package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

/** Stand-in for the push SDK's notification helper: cancels a shown notification. */
public final class NotificationHelper {
    public static void cancelNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
