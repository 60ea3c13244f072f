package com.alnotra.intellilamp.common;

/**
 * The handler is created fresh on each getInstance() call. It keeps the default handler that was
 * installed when it was constructed.
 */
public final class CrashHandler extends Exception
        implements Thread.UncaughtExceptionHandler {
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler getInstance() {
        return new CrashHandler();
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // The message and stack text are printed, and then the default handler still runs, so
        // the crash is reported and the process ends.
        if (e != null) {
            System.out.println(e.getMessage());
            StringBuffer sb = new StringBuffer();
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (int i = 0; i < stackTrace.length; i++) {
                sb.append(stackTrace[i].toString() + "\n");
            }
            System.out.print(sb);
        }
        if (defaultHandler != null) {// 交给系统默认处理器
            defaultHandler.uncaughtException(t, e);
        }
    }
}
