package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Hands every message of a WorkerBase's UI handler to its onMessage on the UI thread; signals
 * (what 2, the signal in arg1) also go to its listener.
 */
final class UiCallback implements Handler.Callback {
	final WorkerBase owner;

	UiCallback(WorkerBase owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		owner.onMessage(msg);
		if (msg.what == 2 && owner.listener != null)
			owner.listener.onSignal(msg.arg1);
		return true;
	}
}
