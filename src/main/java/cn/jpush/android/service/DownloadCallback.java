/*
 * Receives the events of one download and writes the outcome back onto the DownloadService's
 * current entity. Progress updates the service's progress display unless reportProgress is set. A
 * failure code that DownloadResult.shouldReport accepts marks the entity failed and reports events
 * 1011 and 1022. A saved file records its path and reports 1001, 1003, 1004 or 1013, depending on
 * the entity kind and whether the file came from cache. Both the failure and the saved paths set
 * downloadFinished, then hand the entity back to a DownloadService static callback. The taskId
 * ties the download to its notification.
 */
package cn.jpush.android.service;

import cn.jpush.android.command.MessageFactory;
import cn.jpush.android.command.StatReporter;
import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.data.ReportTask;
import cn.jpush.android.device.LogUtil;
import cn.jpush.android.device.PushDeviceUtils;

final class DownloadCallback implements DownloadListener {
    /**
     * Three text pieces, joined with the numbers in onProgress's log message.
     */
    private static final String[] messages = { decode(""),
                                               decode(""),
                                               decode("") };
    /**
     * When true, onProgress skips the service's progress update.
     */
    final boolean reportProgress;
    /**
     * Doubles as the notification id that is cancelled, and as the what of the delayed handler
     * message.
     */
    final int taskId;
    final DownloadService service;

    DownloadCallback(DownloadService service, boolean reportProgress, int taskId) {
        this.service = service;
        this.reportProgress = reportProgress;
        this.taskId = taskId;
    }

    @Override
    public final void onFinished(int code) {
        // The notification is cancelled first, for every code, before the code is examined.
        service.notificationManager.cancel(this.taskId);
        if (DownloadResult.shouldReport(code)) {
            String reportInfo;
            // The cast fails when the entity is not a DownloadTask, so the device info is then
            // built from an empty string.
            try {
                reportInfo = ((DownloadTask) this.service.entity).reportInfo;
            } catch (Exception e) {
                reportInfo = "";
            }
            this.service.entity.downloadFailed = true;
            StatReporter.reportEvent(this.service.entity.messageId, 1011, this.service);
            StatReporter.reportEvent(this.service.entity.messageId, 1022, PushDeviceUtils.buildDeviceInfoJson(this.service, reportInfo), this.service);
        }
        // Set for every code, reported or not, before the service's finish callback runs.
        this.service.entity.downloadFinished = true;
        DownloadService.onDownloadFinished(this.service, this.taskId, this.service.entity, code);
    }

    @Override
    public final void onProgress(long progress, long total) {
        // The percentage is progress divided by total in float, times 100, truncated to int: 512
        // of 2048 bytes gives 25.
        new StringBuilder(messages[0]).append((int) (progress / (float) total * 100.0F)).append(messages[2])
                .append(progress).append(messages[1]).append(total);
        LogUtil.release();
        // A service update happens only when reportProgress is false.
        if (!this.reportProgress)
            this.service.updateProgress(this.service.entity, this.taskId, progress, total);
    }

    @Override
    public final void onSaved(String path, boolean fromCache) {
        // Default event 1001. An installed DownloadTask turns it to 1003, a ReportTask to 1004,
        // and a cached file to 1013 regardless of kind.
        int eventCode = 1001;
        this.service.entity.downloadSucceeded = true;
        // The entity is taken out of the shared in-progress collection before any kind-specific
        // handling.
        DownloadService.downloadingEntities.remove(this.service.entity);
        if (this.service.entity.isDownloadTask()) {
            DownloadTask task = (DownloadTask) this.service.entity;
            task.savedPath = path;
            task.installed = false;
            // installed stays false unless the package with that exact version is already present.
            if (MessageFactory.isInstalled(task.appPackage, task.appVersion, this.service)) {
                task.installed = true;
                eventCode = 1003;
            }
        } else if (this.service.entity.isReportTask()) {
            ((ReportTask) this.service.entity).savedPath = path;
            eventCode = 1004;
        } else if ((this.service.entity.keepNotification)) {
            this.service.entity.downloadPath = path;
        }
        StatReporter.reportEvent(this.service.entity.messageId, fromCache ? 1013 : eventCode, this.service);
        // Entities that do not keep their notification get an empty message with what equal to
        // taskId, sent after 500 ms.
        if (!this.service.entity.keepNotification)
            this.service.notificationHandler.sendEmptyMessageDelayed(this.taskId, 500L);
        this.service.entity.downloadFinished = true;
        DownloadService.onDownloadSaved(this.service, this.service.entity);
    }

    // Decodes an obfuscated string with a rotating XOR key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        // Each character is XORed in place with one of five keys, chosen by its position modulo 5:
        // position 7 gives 7 % 5 = 2, so key 55. The result is returned as an interned string.
        boolean decodeNext = length <= 1;
        while (true) {
            if (decodeNext) {
                int next = index;
                while (true) {
                    char ch = chars[index];
                    int key;
                    switch (next % 5) {
                        case 0:
                            key = 76;
                            break;
                        case 1:
                            key = 71;
                            break;
                        case 2:
                            key = 55;
                            break;
                        case 3:
                            key = 65;
                            break;
                        default:
                            key = 47;
                            break;
                    }
                    chars[index] = (char) (ch ^ key);
                    next++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = next;
                decodeNext = false;
                continue;
            }
            if (length <= index) {
                return new String(chars).intern();
            }
            decodeNext = true;
        }
    }
}
