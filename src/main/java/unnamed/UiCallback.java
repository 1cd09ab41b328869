package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Handles a WorkerBase's signals (what 2, the signal in arg1) on the UI thread.
 */
final class UiCallback implements Handler.Callback {
	final WorkerBase owner;

	UiCallback(WorkerBase owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what != 2)
			return false;
		owner.onMessage(msg);
		if (owner.listener != null)
			owner.listener.onSignal(msg.arg1);
		return true;
	}
}
