package fennevio.lib.phone;

/**
 * Receives the outcome of a command sent with DaemonClient.sendCommand, on the client's handler.
 * Both callbacks do nothing unless overridden, so a type may implement it only as a tag.
 */
public interface CommandListener {
	default void onCommandResult(final DaemonCommand command, final Object user) {
	}

	default void onCommandError(final DaemonCommand command, final DaemonError error, final Object user) {
	}
}
