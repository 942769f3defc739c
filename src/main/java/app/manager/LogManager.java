/*
 * Writes timestamped log lines to one text file per day, in a cache folder named after the log
 * type. crash writes at once on the caller's thread. mqtt and net add items to a shared queue and
 * post a main-thread message whose callback hands one write to a single background thread, so
 * queued lines are written in order and away from the caller. setApplication must be called first;
 * until then getLogDir returns null and writes are dropped.
 */
package app.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.CacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogManager {

    private final String tag = LogManager.class.getSimpleName();

    private Application application;

    /**
     * Nothing sets this flag, so trim never acts.
     */
    private static boolean writing = false;

    /**
     * Guarded by lock; items are written oldest first and removed only after their write.
     */
    private final List<LogItem> queue = new ArrayList<>();

    private final Object lock = new Object();

    /**
     * One thread, so queued writes never run in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * SimpleDateFormat is not thread-safe; both formats are used only inside the synchronized
     * writeToFile.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private LogManager() {
    }

    public static LogManager getInstance() {
        return LogManagerHolder.getInstance();
    }

    private File getLogDir(LogType type) {
        if (application == null) {
            return null;
        }
        return new File(CacheUtils.getCacheDirectory(application, type.name()));
    }

    public void setApplication(Application app) {
        application = app;
    }

    private static class LogManagerHolder {
        private static final LogManager instance = new LogManager();

        private static LogManager getInstance() {
            return instance;
        }
    }

    private static int MSG_WRITE_LOG = 365364;

    // Each message writes the oldest queued item on the background executor
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The lock stops enqueue from adding while the head item is read and removed;
                    // an empty queue simply returns.
                    synchronized (lock) {
                        if (queue.isEmpty()) {
                            return;
                        }
                        LogItem logItem = queue.get(0);
                        String content = logItem.getContent();
                        trim(content);
                        writeToFile(logItem.getType(), content, logItem.isAppend());
                        queue.remove(0);
                    }
                }
            });
            return true;
        }

    });

    private void enqueue(LogItem item, boolean queue) {

        if (item == null) {
            return;
        }

        // Adding and posting happen under one lock, with one message per item, so the number of
        // writes matches the number of queued items.
        if (queue) {
            synchronized (lock) {
                this.queue.add(item);
                handler.sendEmptyMessage(MSG_WRITE_LOG);
            }
        } else {
            // Direct path: the write happens on the calling thread with no queue.
            String content = item.getContent();
            writeToFile(item.getType(), content, item.isAppend());
        }
    }


    public void crash(String content) {
        LogItem item = new LogItem(LogType.CRASH, content, true);
        // The false flag bypasses the queue; append true adds each crash as a new line to the
        // day's file.
        getInstance().enqueue(item, false);
    }

    public void mqtt(String content) {
        LogItem item = new LogItem(LogType.MQTT, content, true);
        getInstance().enqueue(item, true);
    }

    public void net(String content) {
        LogItem item = new LogItem(LogType.NET, content, true);
        getInstance().enqueue(item, true);
    }

    /**
     * Synchronized on the instance, so direct crash writes and queued writes from the executor
     * never interleave. Lines written on the same day share one file; append false would overwrite
     * it.
     */
    private synchronized void writeToFile(LogType type, String content, boolean append) {

        FileOutputStream fos = null;

        try {

            File dir = getLogDir(type);

            Date date = new Date();

            String fileName = dateFormat.format(date) + ".txt";

            String info = timeFormat.format(date);

            content = info + ":" + content + "\n";

            // The file name and line are built first, but nothing is opened while the application
            // is unset.
            if (dir == null) {
                return;
            }

            fos = new FileOutputStream(new File(dir, fileName), append);

            // Encoded as UTF-8, so the file contents do not depend on the platform default
            // charset.
            fos.write(content.getBytes(StandardCharsets.UTF_8));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void trim(String content) {
        if (!writing) {

        }
    }

    public enum LogType {
        NET, CRASH, MQTT,
        ACTION, OTHER
    }

    public static class LogItem {

        private final LogType type;
        private final String content;
        private final boolean append;

        public LogItem(LogType type, String content, boolean append) {
            this.type = type;
            this.content = content;
            this.append = append;
        }

        public String getContent() {
            return content;
        }

        public LogType getType() {
            return type;
        }

        public boolean isAppend() {
            return append;
        }
    }


}
