package tiny.lib.misc.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background work: tasks run on a shared pool of daemon threads; handlers on a thread of their own
 * or on the UI thread.
 */
public final class ThreadUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable task) {
            final Thread thread = new Thread(task, "ThreadUtils-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadUtils() {
    }

    /**
     * Runs the task on a background thread and returns at once.
     */
    public static void runAsync(Runnable task) {
        executor.execute(task);
    }

    /**
     * A handler on a new thread of the given name.
     */
    public static Handler createHandler(String threadName, Handler.Callback callback) {
        final HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    /**
     * A handler on the UI thread.
     */
    public static Handler createHandler(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }
}
