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
        CrashHandler handler = new CrashHandler();
        return handler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        boolean handled = false;
        // Any non-null throwable is marked handled. The system default handler then runs only for
        // a null throwable, so the built stack text is never passed on.
        if (e != null) {
            System.out.println(e.getMessage());
            StringBuffer sb = new StringBuffer();
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (int i = 0; i < stackTrace.length; i++) {
                sb.append(stackTrace[i].toString() + "\n");
            }
            handled = true;
        }
        if (!handled
                && defaultHandler != null) {// 未处理时交给系统默认处理器
            defaultHandler.uncaughtException(t, e);
        }
    }
}
