package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a WorkerBase's worker messages (what 1, the message id in arg1) to onWorkerMessage on the
 * worker thread.
 */
final class WorkerCallback implements Handler.Callback {
	final WorkerBase owner;

	WorkerCallback(WorkerBase owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what != 1)
			return false;
		owner.onWorkerMessage(msg.obj, msg.arg1);
		return true;
	}
}
