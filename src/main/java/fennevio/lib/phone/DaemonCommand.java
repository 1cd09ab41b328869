package fennevio.lib.phone;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A command for the phone daemon: its int id followed by the arguments, written RIL-parcel style.
 * Obtained with DaemonClient.obtainCommand and sent with DaemonClient.sendCommand.
 */
public final class DaemonCommand {
	public final int id;
	private final Parcel parcel = Parcel.obtain();
	private final ArrayList<Object> arguments = new ArrayList<Object>();

	DaemonCommand(final int id) {
		this.id = id;
		parcel.writeInt(id);
	}

	public final void writeInt(final int value) {
		parcel.writeInt(value);
		arguments.add(value);
	}

	public final void writeString(final String value) {
		parcel.writeString(value);
		arguments.add(value);
	}

	/**
	 * The arguments in the order written.
	 */
	public final List<Object> getArguments() {
		return Collections.unmodifiableList(arguments);
	}

	/**
	 * The bytes sent to the daemon: the id, then the arguments.
	 */
	public final byte[] marshall() {
		return parcel.marshall();
	}

	@Override
	public final String toString() {
		return String.format("DaemonCommand: 0x%X %s", id, arguments);
	}
}
