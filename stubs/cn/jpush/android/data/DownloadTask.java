package cn.jpush.android.data;

/** Stand-in for the push SDK's app-download message. */
public class DownloadTask extends MessageData {
    public String reportInfo;
    public String savedPath;
    public String appPackage;
    public int appVersion;
    public boolean installed;
}
