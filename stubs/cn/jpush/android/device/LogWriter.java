package cn.jpush.android.device;

/** Stand-in for the push SDK's log sink interface that LogUtil writes to (AndroidLogger implements it). */
public interface LogWriter {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void warnWithThrowable(String tag, String msg, Throwable throwable);

    void errorWithThrowable(String tag, String msg, Throwable throwable);
}
