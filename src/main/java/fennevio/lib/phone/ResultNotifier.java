package fennevio.lib.phone;

/**
 * Posted by CommandTask.onDaemonResult; hands the result to the task's listener.
 */
final class ResultNotifier implements Runnable {
	final CommandTask task;
	final DaemonCommand command;

	ResultNotifier(final CommandTask task, final DaemonCommand command) {
		this.task = task;
		this.command = command;
	}

	@Override
	public final void run() {
		task.listener.onCommandResult(command, task.user);
	}
}
