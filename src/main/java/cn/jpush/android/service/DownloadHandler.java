/*
 * A main-thread-agnostic Handler whose every message cancels the notification whose id equals the
 * message's what, using the DownloadService as context.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.NotificationHelper;

final class DownloadHandler extends Handler {
    final DownloadService service;

    DownloadHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        NotificationHelper.cancelNotification(this.service, message.what);
    }
}
