package fennevio.lib.phone;

import android.content.Context;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.Holder;
import unnamed.CommandResult;
import unnamed.Logger;
import unnamed.RootShell;

/**
 * The native phone daemon: unpacked into the app's files, run as root, and reached over a
 * socket file beside it. It reports its start with the fennevio.daemon.phone.STARTED broadcast.
 */
public final class PhoneDaemon {
	/**
	 * The daemon's binary and socket.
	 */
	public interface Device {
		/** Writes the daemon's binary to file. */
		boolean unpackDaemon(File file);

		/** Sends one command; true once the daemon took it. */
		boolean send(DaemonCommand command) throws IOException;
	}

	/**
	 * The device's daemon, or the stand-in (stubs/fennevio/lib/phone/PhoneDaemonStandIn), which
	 * runs nothing. The device's is taken only when the system property fennevio.phone_daemon is
	 * "device"; starts and tests on a host keep the stand-in.
	 */
	public static Device device = "device".equals(System.getProperty("fennevio.phone_daemon"))
			? new SocketDevice() : new PhoneDaemonStandIn();

	private static final int START_TIMEOUT = 30 * 1000;

	private static PhoneDaemon instance;

	public static synchronized PhoneDaemon getInstance(final Context context) {
		if (instance == null) instance = new PhoneDaemon(context.getApplicationContext());
		return instance;
	}

	public static void requestStartDaemon(final Context context) {
		DaemonStartBroadcastReceiver.requestDaemonStart(context, false);
	}

	static File getSocketFile() {
		return new File(App.getContext().getFilesDir(), "phone_daemon.socket");
	}

	private final Context context;
	private final Object startLock = new Object();
	private DaemonError startResult;

	private PhoneDaemon(final Context context) {
		this.context = context;
	}

	public final void deleteSocket() {
		getSocketFile().delete();
	}

	public final void signalStartLock(final DaemonError error) {
		synchronized (startLock) {
			startResult = error;
			startLock.notifyAll();
		}
	}

	/**
	 * Unpacks the daemon (its File goes into holder), runs it through the root shell and waits
	 * until the start is signalled.
	 */
	public final DaemonError execDaemon(final BasePhoneDaemonService service, final Holder holder) throws InterruptedException {
		final File file = DaemonInputStream.createUniqueFile(service.getFilesDir());
		holder.value = file;
		if (file == null || !device.unpackDaemon(file)) return DaemonError.ERROR_NOT_UNPACKED;

		synchronized (startLock) {
			startResult = null;
		}
		final String path = file.getAbsolutePath();
		final CommandResult result = RootShell.execCommand("chmod 700 " + path + " ; " + path + " "
				+ service.getPackageName() + " " + getSocketFile().getAbsolutePath() + " &");
		if (result == null || result.unavailable) return DaemonError.ERROR_ROOT_NOT_EXISTS;
		if (result.nonZeroExit) return DaemonError.ERROR_ROOT_NOT_ALLOWED;

		synchronized (startLock) {
			final long until = System.currentTimeMillis() + START_TIMEOUT;
			while (startResult == null && System.currentTimeMillis() < until)
				startLock.wait(Math.max(1, until - System.currentTimeMillis()));
			Logger.debug("PhoneDaemon.execDaemon(): %s", startResult);
			return startResult != null ? startResult : DaemonError.ERROR_RETRIES_EXCEED;
		}
	}

	/**
	 * The device's daemon: a command goes over the socket as its length and marshalled bytes; the
	 * daemon answers with an int, 0 when taken.
	 */
	static final class SocketDevice implements Device {
		@Override
		public boolean unpackDaemon(final File file) {
			return new DaemonInputStream().unpackDaemon(file);
		}

		@Override
		public boolean send(final DaemonCommand command) throws IOException {
			final LocalSocket socket = new LocalSocket();
			try {
				socket.connect(new LocalSocketAddress(getSocketFile().getAbsolutePath(), LocalSocketAddress.Namespace.FILESYSTEM));
				final byte[] data = command.marshall();
				final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				out.writeInt(data.length);
				out.write(data);
				out.flush();
				return new DataInputStream(socket.getInputStream()).readInt() == 0;
			} finally {
				socket.close();
			}
		}
	}
}
