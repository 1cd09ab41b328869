package fennevio.lib.phone;

/**
 * Posted by DaemonCallback when a launch fails; reports the error to the service.
 */
final class DaemonErrorNotifier implements Runnable {
	final DaemonCallback callback;
	final DaemonError error;

	DaemonErrorNotifier(final DaemonCallback callback, final DaemonError error) {
		this.callback = callback;
		this.error = error;
	}

	@Override
	public final void run() {
		callback.service.onDaemonError(error);
	}
}
