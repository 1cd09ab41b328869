package fennevio.lib.phone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.ThreadUtils;
import unnamed.Logger;

/**
 * The app's side of the daemon's socket. Commands are sent one by one on a worker thread, each
 * up to three times a second apart; results and errors reach their listeners on handler.
 */
public final class DaemonClient implements Handler.Callback {
	private static final int MSG_SEND = 1;
	private static final int MAX_ATTEMPTS = 3;

	private static DaemonClient instance;

	public static synchronized DaemonClient getInstance() {
		if (instance == null) instance = new DaemonClient();
		return instance;
	}

	public static DaemonCommand obtainCommand(final int id) {
		return new DaemonCommand(id);
	}

	/**
	 * Where the listeners are called (the main thread).
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	private Handler worker;

	private DaemonClient() {
	}

	private synchronized Handler getWorker() {
		if (worker == null) worker = ThreadUtils.createHandler("DaemonClient", this);
		return worker;
	}

	public final void sendCommand(final DaemonCommand command, final CommandListener listener) {
		Logger.debug("DaemonClient.sendCommand(%s)", command);
		getWorker().obtainMessage(MSG_SEND, new CommandTask(this, command, listener)).sendToTarget();
	}

	/**
	 * Called once the daemon reports that it started: the service may now talk to it.
	 */
	final void connect(final BasePhoneDaemonService service) {
		getWorker().post(new Runnable() {
			@Override
			public void run() {
				App.post(new Runnable() {
					@Override
					public void run() {
						service.onDaemonConnected();
					}
				});
			}
		});
	}

	@Override
	public final boolean handleMessage(final Message msg) {
		if (msg.what != MSG_SEND) return false;
		final CommandTask task = (CommandTask) msg.obj;
		task.setDelay(1000);
		while (true) {
			final int attempt = task.nextAttempt();
			try {
				if (PhoneDaemon.device.send(task.command)) {
					task.onDaemonResult(task.command);
					return true;
				}
			} catch (final Exception ex) {
				Logger.error("DaemonClient.send(%s)", ex, task.command);
			}
			if (attempt >= MAX_ATTEMPTS) {
				task.onDaemonError(DaemonError.ERROR_RETRIES_EXCEED);
				return true;
			}
			task.waitDelay();
		}
	}
}
