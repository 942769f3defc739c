/*
 * Installs a process-wide uncaught-exception handler that writes the throwable's stack trace to
 * logcat and to the crash log, then closes all activities and kills the process. The previous
 * default handler is captured at setup and used only when there is no throwable to record.
 */
package app.manager;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler {

    private final String tag = CrashHandler.class.getSimpleName();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.getInstance();
    }

    private void exitProcess() {
        ActivityManager.getInstance().exit(1);
    }

    /**
     * Writes the trace of e and then of each cause in turn into one string; a null throwable gives
     * an empty string.
     */
    private String stackTraceOf(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // 获取异常的 stack trace
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            // 获取异常的 stack trace
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return stringWriter.toString();
    }

    private boolean saveCrash(Throwable e) {
        if (e == null) {
            return false;
        }
        writeCrashLog(e);
        return true;
    }

    public void setup() {
        // Captured before it is replaced, so the chained call still reaches the handler that was
        // installed first.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // saveCrash is false only for a null throwable, so any real crash is logged and
                // ends in exitProcess rather than in the previous handler.
                if (saveCrash(e)) {
                    exitProcess();
                } else {
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(t, e);
                    } else {
                        exitProcess();
                    }
                }
            }
        });
    }

    private void writeCrashLog(Throwable e) {
        String crashInfo = stackTraceOf(e);
        Log.e(tag, crashInfo);
        // LogManager.crash writes straight to file on this thread, so the entry is on disk before
        // exitProcess runs.
        LogManager.getInstance().crash(crashInfo);
    }

    private static class CrashHandlerHolder {
        private static final CrashHandler instance = new CrashHandler();

        private static CrashHandler getInstance() {
            return instance;
        }
    }

}
