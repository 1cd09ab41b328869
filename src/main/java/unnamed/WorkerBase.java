/*
 * Runs work on a lazily started background handler thread and reports back through a handler on
 * the main looper. The worker handler is created on first use and recorded by weak reference in a
 * static list, so pauseAll and resumeAll can reach every live worker. stopWorker quits the thread,
 * and the next use starts a new one.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import tiny.lib.misc.App;
import tiny.lib.misc.app.WorkerHost;
import tiny.lib.misc.utils.PausableHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class WorkerBase implements WorkerHost {

	/**
	 * Weak references let stopped workers be garbage-collected; entries that have been cleared are
	 * skipped.
	 */
	private static List instances = new ArrayList();

	public static void pauseAll() {
		for (int i = 0; i < instances.size(); i++) {
			// Exceptions from each handler are swallowed so that one failure cannot stop the rest
			// from pausing.
			PausableHandler worker = (PausableHandler) ((WeakReference) instances.get(i)).get();
			if (worker != null)
				try {
					worker.pause();
				}
				catch (Exception e) {
				}
		}
	}

	public static void resumeAll() {
		for (int i = 0; i < instances.size(); i++) {
			PausableHandler worker = (PausableHandler) ((WeakReference) instances.get(i)).get();
			if (worker != null)
				try {
					worker.resume();
				}
				catch (Exception e) {
				}
		}
	}

	protected static void cleanup() {
	}

	private HandlerThread workerThread;
	private PausableHandler worker;
	private Handler uiHandler;
	/**
	 * Exposed only through getTimeout; nothing shown changes it from 300.
	 */
	private long timeout = 300;

	WorkerListener listener;

	/**
	 * By default, forwards the message id to the UI thread as a signal.
	 */
	protected void onWorkerMessage(Object obj, int what) {
		sendSignal(what);
	};

	protected final long getTimeout() {
		return timeout;
	}

	protected final Handler getUiHandler() {
		if (uiHandler == null) {
			// Created lazily on the main looper, so UI callbacks run on the main thread.
			uiHandler = new Handler(App.getMainLooper(), new UiCallback(this));
		}
		return uiHandler;
	}

	protected void onMessage(Message msg) {
	}

	public final void stopWorker() {
		if (workerThread != null) {
			// Clearing both fields makes the next getWorkerHandler call start a fresh thread.
			workerThread.quit();
			workerThread = null;
			worker = null;
		}
	}

	public final void postTask(Runnable run) {
		getWorkerHandler().post(run);
	}

	public final void postMessageDelayed(Message msg) {
		// Delays every message by a fixed 1000 milliseconds.
		getWorkerHandler().sendMessageDelayed(msg, 1000);
	}

	public final Handler getWorkerHandler() {
		if (workerThread == null) {
			if (workerThread == null) {
				// Appending the hash code lets threads of different instances be told apart; the
				// thread runs at background priority.
				workerThread = new HandlerThread(getClass().getName() + hashCode(), Process.THREAD_PRIORITY_BACKGROUND);
				workerThread.start();

				worker = new PausableHandler(workerThread.getLooper(), new WorkerCallback(this));

				instances.add(new WeakReference(worker));
			}
		}
		return worker;
	}

	protected final void sendSignal(int msgId) {
		// What value 2 marks a UI signal, with the id in arg1 and no payload.
		getUiHandler().sendMessage(getUiHandler().obtainMessage(2, msgId, 0, null));
	}

	protected final void sendToWorker(Object data, int msgId) {
		// What value 1 marks worker work, with the data in obj and the id in arg1.
		getWorkerHandler().sendMessage(getWorkerHandler().obtainMessage(1, msgId, 0, data));
	}

	public final void setListener(WorkerListener listener) {
		this.listener = listener;
	}
}
