package fennevio.lib.phone;

import unnamed.Logger;

/**
 * Pairs a command with its listener. Results and errors reach the listener only through
 * service.handler, not on the calling thread.
 */
final class CommandTask {
	final DaemonClient service;
	DaemonCommand command;
	CommandListener listener;
	Object user;

	/** Number of times already executed */
	private int attempts;
	/** Delay in milliseconds (use Thread.sleep()) */
	private long delay;

	public CommandTask(final DaemonClient service, final DaemonCommand command, final CommandListener listener) {
		this.service = service;
		this.command = command;
		this.listener = listener;
		this.user = null;
		this.attempts = 0;
	}

	public final void onDaemonError(final DaemonError errorCode) {
		// Logged even when no listener is set.
		Logger.error("CommandTask.onDaemonError: ErrorCode: %s, Command: %s",
				new Object[] { errorCode.toString(), command.toString() });
		if (listener != null) {
			service.handler.post(new ErrorNotifier(this, errorCode));
		}
	}

	public final void onDaemonResult(final DaemonCommand command) {
		if (listener != null) {
			// Posts the command given here, which may differ from the task's own command field.
			service.handler.post(new ResultNotifier(this, command));
		}
	}

	/**
	 * Set delay before the next attempt
	 * 
	 * @param delay
	 *            Delay in milliseconds
	 */
	public final void setDelay(final long delay) {
		this.delay = delay;
	}

	/**
	 * Count another attempt
	 * 
	 * @return Attempt number
	 */
	public final int nextAttempt() {
		// Pre-increment, so the first call returns 1.
		return ++attempts;
	}

	/**
	 * Sleep for specified delay (call from thread)
	 */
	public final void waitDelay() {
		try {
			// A delay of zero or less skips sleeping. An interrupt is logged and swallowed.
			if (delay > 0) Thread.sleep(delay);
		} catch (final Exception ex) {
			Logger.error("CommandTask.waitDelay()", ex);
		}
	}

	@Override
	public final String toString() {
		return String.format("CommandTask: %X {command: %s, listener: %s, user: %s}", hashCode(), command, listener,
				user);
	}
}
