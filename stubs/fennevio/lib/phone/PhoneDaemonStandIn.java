package fennevio.lib.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.App;

/**
 * A stand-in for the native phone daemon (a device part run as root; see PhoneDaemon.device).
 * It runs nothing: it writes a placeholder for the binary, records every command it is sent (id
 * and arguments) and takes each one. Run through the root shell's stand-in, it "starts": it sends
 * fennevio.daemon.phone.STARTED. A subscription command (0x250000: package, class, action, enable,
 * 0) names where deliverEvent sends the daemon's events: the service intent with "type" and
 * "data".
 */
public final class PhoneDaemonStandIn implements PhoneDaemon.Device {
	public static final int SUBSCRIPTION = 0x250000;

	/** The commands received, oldest first. */
	public static final List<DaemonCommand> commands = new ArrayList<DaemonCommand>();
	/** The binary placeholder written last, and how often it was started. */
	public static String daemonPath;
	public static int starts;
	/** The last subscription: package, class, action, enable flag. */
	public static List<Object> subscription;

	@Override
	public boolean unpackDaemon(final File file) {
		try {
			final FileOutputStream out = new FileOutputStream(file);
			out.write("stand-in for the phone daemon\n".getBytes());
			out.close();
		} catch (final IOException ex) {
			return false;
		}
		daemonPath = file.getAbsolutePath();
		return true;
	}

	@Override
	public boolean send(final DaemonCommand command) {
		synchronized (commands) {
			commands.add(command);
		}
		if (command.id == SUBSCRIPTION) subscription = command.getArguments();
		return true;
	}

	/**
	 * Called by the root shell's stand-in for each command: one that runs the placeholder binary
	 * counts as a start.
	 */
	public static void onShellCommand(final String command) {
		if (daemonPath != null && command.contains(daemonPath + " ")) {
			starts++;
			final Context context = App.getContext();
			context.sendBroadcast(new Intent("fennevio.daemon.phone.STARTED").setPackage(context.getPackageName()));
		}
	}

	/**
	 * Sends an event the way the daemon does, to the subscribed service, if subscribed and
	 * enabled. data is the String Parcel of the event (ParcelUtils).
	 */
	public static boolean deliverEvent(final Context context, final String type, final String data) {
		final List<Object> s = subscription;
		if (s == null || !Integer.valueOf(1).equals(s.get(3))) return false;
		final Intent intent = new Intent((String) s.get(2));
		intent.setClassName((String) s.get(0), (String) s.get(1));
		intent.putExtra("type", type);
		intent.putExtra("data", data);
		return context.startService(intent) != null;
	}

	/**
	 * The data of an SMS part as the daemon sends it: the part's id, then its PDU.
	 */
	public static String smsData(final String partId, final byte[] pdu) {
		final Parcel parcel = Parcel.obtain();
		parcel.writeString(partId);
		parcel.writeByteArray(pdu);
		final String data = ParcelUtils.encodeData(parcel);
		parcel.recycle();
		return data;
	}

	public static void reset() {
		synchronized (commands) {
			commands.clear();
		}
		daemonPath = null;
		starts = 0;
		subscription = null;
	}
}
