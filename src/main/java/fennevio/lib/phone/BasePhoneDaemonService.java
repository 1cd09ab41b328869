/*
 * Runs the daemon start sequence for the app off the main thread. Private-action intents reach
 * handleIntent, and a start request posts MSG_EXEC_DAEMON to a lazily created handler thread,
 * where DaemonCallback runs the daemon. Static helpers build those intents for other classes: a
 * started notice signals the start lock and connects DaemonClient, and a crash re-enters the
 * ordered start broadcast. Intents target the class returned by App.resolveClass, and subclasses
 * can override the protected hooks.
 */
package fennevio.lib.phone;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.ThreadUtils;
import unnamed.Logger;

public class BasePhoneDaemonService extends Service
{

	private final static String ACTION_START_DAEMON = "BasePhoneDaemonService.ACTION_START_DAEMON";
	private final static String ACTION_CALL_DAEMON_STARTED = "BasePhoneDaemonService.ACTION_CALL_DAEMON_STARTED";
	private final static String ACTION_ON_DAEMON_CRASHED = "BasePhoneDaemonService.ACTION_ON_DAEMON_CRASHED";

	final static int MSG_EXEC_DAEMON = 0x01;

	/**
	 * Holds this service so handler messages can reach its daemon and hooks.
	 */
	private Handler.Callback callback = new DaemonCallback(this);

	PhoneDaemon daemon;
	private Handler handler;
	
	/**
	 * Synchronized so concurrent callers share a single handler.
	 */
	private synchronized Handler getHandler()
	{
		if (handler == null)
			handler = ThreadUtils.createHandler("BasePhoneDaemonService", callback);
		return handler;
	}	
	
	@Override
	public IBinder onBind(final Intent arg0)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		daemon = PhoneDaemon.getInstance(this);
		// The service asks for the daemon as soon as it exists.
		PhoneDaemon.requestStartDaemon(this);
	}

	@Override
	public void onDestroy()
	{
		// Quits the handler thread's looper; the handler is null if no start request was ever
		// handled.
		if (handler != null)
			handler.getLooper().quit();
		super.onDestroy();
	}

	/**
	 * Exceptions from handleIntent are logged and, like unrecognised intents, end in
	 * START_NOT_STICKY.
	 */
	@Override
	public final int onStartCommand(final Intent p1, final int flags, final int startId)
	{
		int status = -1;

		try
		{
			status = handleIntent(p1);
		}
		catch (Exception err)
		{
			Logger.error("BasePhoneDaemonService.OnStartCommand()", err);
		}

		if (status < 0)
			status = Service.START_NOT_STICKY;

		return status;
	}

	protected int handleIntent(Intent intent)
	{

		if (intent != null)
		{
			// DONT_START marks requests where another package won the ordered broadcast; the
			// service is still kept sticky.
			if (ACTION_START_DAEMON.equals(intent.getAction()))
			{
				if (!intent.hasExtra("DONT_START"))
					handleStartDaemon(intent);

				return Service.START_STICKY;
			}

			if (ACTION_CALL_DAEMON_STARTED.equals(intent.getAction()))
			{
				onDaemonStarted();
				return Service.START_NOT_STICKY;
			}
			
			if (ACTION_ON_DAEMON_CRASHED.equals(intent.getAction()))
			{
				onDaemonCrashed();
				return Service.START_NOT_STICKY;
			}
		}
		
		// -1 signals that no action was handled; onStartCommand maps it to START_NOT_STICKY.
		return -1;
	}

	private void handleStartDaemon(Intent intent)
	{
		Logger.debug("BasePhoneDaemonService.handleStartDaemon()");
		final boolean crashed = intent.getBooleanExtra("daemon_crashed", false);
		
		// After a crash, the daemon's socket is deleted before a new run.
		if (crashed)
			PhoneDaemon.getInstance(this).deleteSocket();

		// If an exec message is still queued, the new one is delayed by 10 * 1000 ms rather than
		// sent at once.
		if (getHandler().hasMessages(MSG_EXEC_DAEMON))
		{
			Logger.info("Daemon already executing, waiting before another start.");
			getHandler().sendMessageDelayed(getHandler().obtainMessage(MSG_EXEC_DAEMON), 10 * 1000);
			return;
		}

		Logger.debug("BasePhoneDaemonService starting daemon.");
		getHandler().obtainMessage(MSG_EXEC_DAEMON).sendToTarget();
	}

	static void startDaemon(final Context context, final boolean mine, final boolean crashed)
	{
		Logger.debug("BasePhoneDaemonService.startDaemon()");

		final Intent intent = createIntent(context, ACTION_START_DAEMON);
		intent.putExtra("daemon_crashed", crashed);
		if (!mine) intent.putExtra("DONT_START", true);

		context.startService(intent);
	}
	
	static void notifyCrashed(final Context context)
	{
		context.startService(createIntent(context, ACTION_ON_DAEMON_CRASHED));
	}

	private static Intent createIntent(final Context context, final String action)
	{
		final Intent intent = new Intent(context, App.resolveClass(BasePhoneDaemonService.class));
		intent.setAction(action);
		return intent;
	}

	/**
	 * Releases waiters on the start lock with ERROR_OK before connecting the client.
	 */
	protected void onDaemonStarted()
	{
		PhoneDaemon.getInstance(this).signalStartLock(DaemonError.ERROR_OK);
		DaemonClient.getInstance().connect(this);
	}

	/**
	 * Hook run once the daemon can take commands.
	 */
	protected void onDaemonConnected()
	{}

	protected void onDaemonError(final DaemonError error)
	{
		Logger.debug("BasePhoneDaemonService.onDaemonError(%s)", error);

		// Success is signalled only through onDaemonStarted, so ERROR_OK is not passed on here.
		if (error != DaemonError.ERROR_OK)
			PhoneDaemon.getInstance(this).signalStartLock(error);
	}

	/**
	 * Sends the start broadcast with the crash flag set, so a start that keeps these extras
	 * deletes the socket first.
	 */
	protected void onDaemonCrashed()
	{
		DaemonStartBroadcastReceiver.requestDaemonStart(this, true);
	}

	protected void onDaemonStopped()
	{}

	static void notifyStarted(final Context context)
	{
		context.startService(createIntent(context, ACTION_CALL_DAEMON_STARTED));
	}
}
