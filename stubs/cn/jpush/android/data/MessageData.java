package cn.jpush.android.data;

/** Stand-in for the push SDK's received message: text, extras and delivery state. */
public class MessageData {
    public String title;
    public String content;
    public String extras;
    public String messageId;
    public String downloadPath;
    public boolean isNotification;
    public boolean keepNotification;
    public boolean downloadFailed;
    public boolean downloadFinished;
    public boolean downloadSucceeded;
    public int messageType;

    public boolean isDownloadTask() {
        return this instanceof DownloadTask;
    }

    public boolean isReportTask() {
        return this instanceof ReportTask;
    }
}
