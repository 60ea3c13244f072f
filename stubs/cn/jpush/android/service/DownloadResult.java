package cn.jpush.android.service;

/** Stand-in for the push SDK's download result codes: 0 is success, any other code a failure to report. */
final class DownloadResult {
    static boolean shouldReport(int code) {
        return code != 0;
    }
}
