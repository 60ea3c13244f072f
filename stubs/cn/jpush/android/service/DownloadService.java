package cn.jpush.android.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.jpush.android.data.MessageData;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the push SDK's download Service (rich push and app downloads): the state that
 * DownloadCallback, DownloadHandler and ToastHandler use; it keeps the last progress and stops
 * when a download ends.
 */
public class DownloadService extends Service {
    static Collection<MessageData> downloadingEntities = new ConcurrentLinkedQueue<>();
    NotificationManager notificationManager;
    Handler notificationHandler;
    MessageData entity;
    long progress;
    long total;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationHandler = new DownloadHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void updateProgress(MessageData data, int taskId, long progress, long total) {
        this.progress = progress;
        this.total = total;
    }

    /** The download ended with code. */
    static void onDownloadFinished(DownloadService service, int taskId, MessageData data, int code) {
        downloadingEntities.remove(data);
        service.stopSelf();
    }

    /** The download was saved. */
    static void onDownloadSaved(DownloadService service, MessageData data) {
        service.stopSelf();
    }
}
