/*
 * Delivers a daemon error to a task's listener; CommandTask posts it to the client's handler, and
 * task fields are read when it runs, not when posted.
 */
package fennevio.lib.phone;

final class ErrorNotifier implements Runnable {
	final CommandTask task;
	final DaemonError error;

	ErrorNotifier(final CommandTask task, final DaemonError error) {
		this.task = task;
		this.error = error;
	}

	@Override
	public final void run() {
		final CommandListener listener = task.listener;
		final DaemonCommand command = task.command;
		final DaemonError errorCode = error;
		final Object user = task.user;
		listener.onCommandError(command, errorCode, user);
	}
}
