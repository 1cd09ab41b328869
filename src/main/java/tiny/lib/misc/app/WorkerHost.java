package tiny.lib.misc.app;

import android.os.Handler;

import unnamed.WorkerListener;

/**
 * Owns a worker thread: runs tasks on it and tells a listener of its signals.
 */
public interface WorkerHost {
    void postTask(Runnable task);

    Handler getWorkerHandler();

    void stopWorker();

    void setListener(WorkerListener listener);
}
