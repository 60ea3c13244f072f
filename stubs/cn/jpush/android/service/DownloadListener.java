package cn.jpush.android.service;

/** Stand-in for the push SDK's download callbacks. */
interface DownloadListener {
    void onFinished(int code);

    void onProgress(long progress, long total);

    void onSaved(String path, boolean fromCache);
}
