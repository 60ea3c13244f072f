package cn.jpush.android.data;

/** Stand-in for the push SDK's rich-push (page download) message. */
public class ReportTask extends MessageData {
    public String savedPath;
}
