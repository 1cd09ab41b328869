/*
 * Runs as a service attached to a root daemon that reports call and SMS events, turns each event
 * into a Reason, matches it against the active profile's lists, and sends the resulting verdict
 * back to the daemon as a block or reinject command. handleIntent dispatches incoming intents by
 * action. Call and SMS events go to background tasks, while config changes reload settings,
 * refresh the notification and widgets, resubscribe to the daemon and re-arm the schedule alarm.
 * Actions run from matchReason report verdicts through onBlockModeChanged and
 * onBlockEnabledChanged, which turn them into daemon commands. A lazily created handler thread
 * runs the log privatizing pass, which is requested on screen off, on config change and by the
 * sweep action.
 */
package fennevio.apps.blacklist.phone;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.RemoteViews;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.AppComponents;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.ActionRegistry;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.actions.Reason;
import fennevio.apps.blacklist.actions.PrivateConversationAction;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.ui.NagScreenStartDialog;
import fennevio.apps.blacklist.ui.NoRooAllowedAlertDialog;
import fennevio.apps.blacklist.ui.NoRootExistsAlertDialog;
import fennevio.apps.blacklist.ui.SchedulesActivity;
import fennevio.apps.blacklist.ui.widgets.ProfileChangeWidgetProvider;
import fennevio.apps.blacklist.utils.LogEntry;
import fennevio.apps.blacklist.utils.PhoneLogHelper;
import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.SmsBlockTracker;
import fennevio.apps.blacklist.utils.SmsLogEntry;
import fennevio.lib.phone.BasePhoneDaemonService;
import fennevio.lib.phone.DaemonClient;
import fennevio.lib.phone.DaemonCommand;
import fennevio.lib.phone.DaemonError;
import fennevio.lib.phone.CommandListener;
import fennevio.lib.phone.SmsPart;

import java.util.ArrayList;
import java.util.Calendar;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.ReceiverCallback;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.ActionChain;
import unnamed.DataStore;
import unnamed.EntryMatcher;
import unnamed.Logger;
import unnamed.NotificationIcon;
import unnamed.NotificationHelper;
import unnamed.ProfileListStore;
import unnamed.ProfileMatcher;
import unnamed.ProfileListEntry;
import unnamed.ScheduleEntry;
import unnamed.Schedules;
import unnamed.RootShell;

public class PhoneManager extends BasePhoneDaemonService implements Handler.Callback, BlockStateListener, CommandListener {
	
	/**
	 * Becomes true only when a config_changed intent carries is_on_boot set to true; after that,
	 * later config changes skip the boot alarm. It is static, so it holds for the whole process
	 * rather than for one service instance.
	 */
	public static boolean bootProcessed = false;	
	
	/**
	 * Shared listener for Reasons built by buildCallBlock and buildSmsBlock, which have no service
	 * instance to report verdicts to.
	 */
	private static EmptyBlockStateListener unknownSource = new EmptyBlockStateListener((byte) 0);
	
	/**
	 * Builds a call Reason outside the daemon event flow. A null number becomes "", and the
	 * contact and group lookups always run here, whereas buildBlockInfo honours the resolve flags.
	 * The blocked flag starts false.
	 */
	public static Reason buildCallBlock(String number) {
		number = number == null ? "" : number;
		String contactId = PhoneUtils.findContactId(number);
		String[] groups = PhoneUtils.resolveContactGroups(contactId);
		CallData di = CallData.fromNumber(number);
		return new Reason(unknownSource, number, di, null, !StringUtils.isEmpty(contactId), groups, false);		
	}

	/**
	 * The SMS counterpart of buildCallBlock: both number and body default to "", so
	 * MultipartSms.fromAddressAndBody never receives null.
	 */
	public static Reason buildSmsBlock(String number, String text) {
		number = number == null ? "" : number;
		text = text == null ? "" : text;
		String contactId = PhoneUtils.findContactId(number);
		String[] groups = PhoneUtils.resolveContactGroups(contactId);
		return new Reason(unknownSource, number, null, MultipartSms.fromAddressAndBody(number, text), !StringUtils.isEmpty(contactId), groups, false);		
	}
	
	/**
	 * Builds an explicit intent for this service. A null or empty action leaves the intent without
	 * one, and handleIntent dispatches on none of those branches except the null-intent case.
	 */
	public static Intent createIntent(String action) {
		Intent intent = IntentUtils.intentFor(PhoneManager.class);
		if (!StringUtils.isEmpty(action)) {
			intent.setAction(action);
		}		
		return intent;
	}
	
	/**
	 * invalidateProfileCache recomputes both flags from the active profile's entry types, and
	 * buildBlockInfo skips the contact and group lookups when they are false. Both start true, so
	 * lookups happen until the first recompute.
	 */
	boolean resolvePeoples = true; 
	boolean resolveGroups = true;
	
	private synchronized void initLock() {
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the callback queues a non-sweep
	 * privatize request.
	 */
	private IntentUtils.ExBroadcastReceiver screenOffReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		initLock();
		// Each time the screen goes off the privatize pass is requested; it checks the setting.
		screenOffReceiver = IntentUtils.ExBroadcastReceiver.register(this, new ReceiverCallback() {
			@Override
			public void onTriggered() {
				// With perform and sweep both false, the pass does work only when
				// privatize-on-screen-off is enabled in the settings.
				requestPrivatizeLogs(false, false);
			}
		}, Intent.ACTION_SCREEN_OFF);
	}
    
	@Override
    protected final int handleIntent(Intent intent) {
		// The base class gets the intent first. A result of -1 means it did not handle it, so this
		// service dispatches on the action and then returns 1.
		int result = super.handleIntent(intent);
        if (result == -1) {
	        String action = (intent == null? null : intent.getAction());
	        Logger.info("PhoneManager.handleCommand(%s)", action);
			if ("call_manager_event".equals(action)) {
				String type = intent.getStringExtra("type");
				Logger.debug("PhoneManager.handleCallManagerEvent(%s)", type);
				if ("call".equals(type) || "call-out".equals(type)) {
					// Outgoing calls are parsed from the outgoing bundle layout. A null CallData,
					// from extras that cannot be parsed, drops the event.
					CallData di = ("call-out".equals(type) ? CallData.fromOutgoingBundle(intent.getExtras())
									: CallData.fromBundle(intent.getExtras()));
					if (di != null) {
						ThreadUtils.runAsync(new CallStateTask(this, di));
					}
				}
				else if ("sms".equals(type) || "sms-out".equals(type)) {
					boolean out = "sms-out".equals(type); 
					Bundle extras = intent.getExtras();
					SmsPart pi = SmsPart.fromBundle(extras, !out);
					if (pi != null) {
						// Parts that need processing, and special commands on incoming messages,
						// go to the async processor. Other incoming parts are reinjected at once
						// with toCommand(false), and other outgoing parts get no command.
						if (pi.needsProcessing() || (pi.isSpecialCommand() && !out)) {
							ThreadUtils.runAsync(new SmsPartProcessor(this, pi, out));
						}
						else if (!out) {
							DaemonClient.getInstance().sendCommand(pi.toCommand(false), this);
						}					
					}
				}
			} // call_manager_event
	        else if ("config_changed".equals(action)) {
				// The config is reloaded first so that the widgets, the notification and the
				// privatize check below see the new values.
				AppConfig.getInstance().init();
				refreshWidgets();
				updatePersistentNotification();
				startForeground(61441, new Notification());
				requestPrivatizeLogs(false, false);

				// On the first config_changed that has is_on_boot set, another config_changed is
				// scheduled 45 seconds later on the elapsed-realtime clock, which does not wake
				// the device. Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent.
				if (intent != null && !bootProcessed) {
					bootProcessed = intent.getBooleanExtra("is_on_boot", false);
					if (bootProcessed) {
						Logger.error("PhoneManager(): Booting...");
						PendingIntent pi = PendingIntent.getService(this, 0, createIntent("config_changed"), PendingIntent.FLAG_UPDATE_CURRENT); 
						AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 45000, pi);
					}
				}
				
				ThreadUtils.runAsync(new ConfigReloadTask(this));
				privateConversation();
				// Subscribes with enable set to true whatever the service setting is;
				// onDaemonConnected subscribes according to the setting. handleAlarm(null) then
				// re-evaluates the schedules and re-arms the alarm.
				requestSubscription(true);
	        	handleAlarm((Intent)null);
			} // config_changed
			else if ("ACTION_ALARM_ACTION".equals(action) || intent == null) {
				handleAlarm(intent);
			}
			else if ("ACTION_PRIVATE_CONVERSATION".equals(action)) {
				privateConversation();
			}
			else if ("enable_data".equals(action)) {
				enableData();
			}
			else if ("disable_data".equals(action)) {
				disableData();
			}
			else if ("ACTION_SWITCH_PROFILE".equals(action)) {
				switchProfile(intent);
			}
			else if ("ACTION_UPDATE_NOFTIFICATION".equals(action)) {
				updatePersistentNotification();
				refreshWidgets();
			}
			else if ("ACTION_CLEAR_NOTIFICATIONS".equals(action)) {
				NotificationHelper.getInstance().refreshNotifications();
			}
			else if ("ACTION_SWEEP_LOGS".equals(action)) {
				requestPrivatizeLogs(true, true);
			}
			// Every intent the base did not handle, including those with unknown actions, reports
			// 1.
			result = 1;
        }
        return result;
    }

	/**
	 * With the service disabled, a live incoming call is answered with Allow and other call states
	 * get no command. The third argument to buildBlockInfo is !incoming, so only a live incoming
	 * call starts with the blocked flag false.
	 */
	void handleCallEventAsync(CallData call) {
		Logger.debug("PhoneManager.handleCallEventAsync(%s)", call);
		Logger.debug("Posting data: isNew: %s, callAlive:%s", call.isNew, call.callAlive);
		boolean incoming = call.callAlive && call.direction == CallState.Incoming;
		if (!AppConfig.isServiceEnabled()) {
			if (incoming) {
				sendBlockRequest(call.callId, CallBlockMode.Allow);
			}
		}
		else {
			Reason reason = buildBlockInfo(call, null, !incoming);
			matchReason(reason);
			if (reason.isBlocked()) {
				if (!AppConfig.isLicensed()) {
					NagScreenStartDialog.showWhenScreenOn(this);
				}
			}
			else {
				if (incoming) {
					// An unblocked incoming call is handed to BlockOfferTask on a background
					// thread. A call that an action already decided gets no further Allow below.
					ThreadUtils.runAsync(new BlockOfferTask(this, reason));
				}
				// A call an action allowed has had its verdict already.
				if (incoming && !reason.isDecided()) {
					sendBlockRequest(call.callId, CallBlockMode.Allow);
				}
			}
		}
	}

	/**
	 * Incoming parts that cannot be assembled, or that belong to a multi-part message, are sent at
	 * once with toCommand(true). A single-part message gets that command only through
	 * onBlockEnabledChanged when it is blocked.
	 */
	void handleSmsEventAsync(SmsPart part, boolean out) {
		Logger.debug("PhoneManager.handleSmsEventAsync(%s,%s)", part, out);
		MultipartSms smsInfo = MultipartSms.fromSmsPart(part);
		if (!out && (smsInfo == null || smsInfo.parts.size() > 1)) {
			DaemonClient.getInstance().sendCommand(part.toCommand(true), this);
		}
		if (!AppConfig.isServiceEnabled()) {
			if (!out) {
				postInjectMultipartSms(smsInfo);
			}
		}
		else if (smsInfo != null && smsInfo.trusted && !smsInfo.forceCheck) {
			postInjectMultipartSms(smsInfo);
		}
		else if (smsInfo != null) {
			Reason reason = buildBlockInfo(null, smsInfo, out);
			matchReason(reason);
			if (reason.isBlocked()) {
				SmsBlockTracker.onSmsBlocked(this);
				// Failures of the analytics event call are swallowed so they cannot stop the
				// blocked-SMS handling.
				try {
					com.flurry.android.FlurryAgent.logEvent("SMS blocked");
				} catch (Exception e) {
					// analytics failures are ignored
				}
				com.flurry.android.FlurryAgent.onPageView();
				com.flurry.android.FlurryAgent.onEndSession(this);
				if (!AppConfig.isLicensed()) {
					NagScreenStartDialog.showWhenScreenOn(this);
				}
			}
			// Only incoming messages that no action decided are reinjected here: an allowed one
			// was already reinjected by onBlockEnabledChanged, a blocked one is never delivered.
			if (!out && !reason.isDecided()) {
				postInjectMultipartSms(smsInfo);
			}
		}
	}
	
	/**
	 * The AlarmManager is cached on first use; getHandler returns it and logs a check failure if
	 * the lookup gave null.
	 */
	private AlarmManager alarmManager;
	public final AlarmManager getHandler() {
		if (alarmManager == null) {
			alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		}
		Logger.check(alarmManager != null, "Failed to get AlarmManager!");
		return alarmManager;
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered first so that no screen-off callback queues work while the
		// privatize looper is being quit.
		screenOffReceiver.unregister(this);
		releaseLock();
		if (privatizeHandler != null) {
			privatizeHandler.getLooper().quit();
		}
		super.onDestroy();
	}
	
	/**
	 * The payload order is package, class, action name, enable flag as 1 or 0, then 0. The action
	 * name is the one handleIntent dispatches call and SMS events on.
	 */
	private void requestSubscription(boolean enable) {
		Logger.debug("PhoneManager.requestSubscription(%s)", enable);
		DaemonCommand dr = AppComponents.getInstance().createSubscriptionCommand();
		ComponentName cn = new ComponentName(this, App.getClassName(PhoneManager.class));
		dr.writeString(cn.getPackageName());
		dr.writeString(cn.getClassName());
		dr.writeString("call_manager_event");
		dr.writeInt(enable ? 1 : 0);
		dr.writeInt(0);
		DaemonClient.getInstance().sendCommand(dr, this);
	}    
	
	@Override
	protected final void onDaemonStopped() {
		super.onDaemonStopped();
		// Under the old data reset method, data is disabled when the daemon stops, and the thread
		// then blocks for 5 seconds.
		if (!AppConfig.isNewDataResetMethod()) {
			disableData();
			try {
				Thread.sleep(5000);
			} catch(InterruptedException ex) { 
			}
		}
	}
	
	@Override
	protected final void onDaemonStarted() {
		super.onDaemonStarted();
	}
	
	@Override
	protected final void onDaemonError(DaemonError error) {
		// Before starting a root-missing or root-denied dialog, the open instance of that dialog
		// is finished so that only one shows. Any other error closes both dialogs and goes to the
		// base handler.
		if (error == DaemonError.ERROR_ROOT_NOT_EXISTS) {
			if (NoRootExistsAlertDialog.instance != null) {
				NoRootExistsAlertDialog.instance.finish();
				NoRootExistsAlertDialog.instance = null;
			}
			Intent intent = new Intent(this, NoRootExistsAlertDialog.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		else if (error == DaemonError.ERROR_ROOT_NOT_ALLOWED) {
			if (NoRooAllowedAlertDialog.instance != null) {
				NoRooAllowedAlertDialog.instance.finish();
				NoRooAllowedAlertDialog.instance = null;
			}
			if (NoRooAllowedAlertDialog.instance == null) {
				Intent intent = new Intent(this, NoRooAllowedAlertDialog.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		else {
			if (NoRooAllowedAlertDialog.instance != null) {
				NoRooAllowedAlertDialog.instance.finish();
			}
			if (NoRootExistsAlertDialog.instance != null) {
				NoRootExistsAlertDialog.instance.finish();
			}
			NoRooAllowedAlertDialog.instance = null;
			NoRootExistsAlertDialog.instance = null;
			super.onDaemonError(error);
		}
	}
	
	@Override
	protected final void onDaemonConnected() {
		super.onDaemonConnected();
		// On connect, the subscription follows the enabled setting, and a PhoneManagerTask is
		// posted 10 seconds later.
		requestSubscription(AppConfig.isServiceEnabled());
		App.postDelayed(new PhoneManagerTask(this), 10000);
	}
	
	/**
	 * A null schedule means no schedule applies, so the profile chosen by hand is restored. The
	 * broadcast tells listeners that the config changed.
	 */
	private void applySchedule(ScheduleEntry schedule) {
		Logger.debug("PhoneManager.applySchedule(%s)", schedule);
		if (schedule != null) {
			AppConfig.setActiveProfile(schedule.schedule.profileId, true);
		}
		else {
			AppConfig.setActiveProfile(AppConfig.getActiveProfileIdByHand(), true);
		}
		sendBroadcast(SchedulesActivity.createConfigChangedIntent());
	}

	
	private synchronized void releaseLock() {
	}

	/**
	 * True on SDK levels below Honeycomb; disableData and enableData act only there.
	 */
	private static boolean isPreHoneycomb() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Works only with the new reset method. It stops the radio daemon through a root shell, waits
	 * 5 seconds, starts it again and waits 2 seconds, blocking the caller for about 7 seconds.
	 * Exceptions are logged and the shell is closed in finally.
	 */
	static void resetData() {
		if (AppConfig.isNewDataResetMethod()) {
			try {
				RootShell ssu = RootShell.open();
				try {
					Logger.debug("PhoneManager: Resetting data...");
					if (ssu.isReady()) {
						Logger.debug("PhoneManager: Resetting data...Disabling");
						ssu.exec("stop ril-daemon");
						Logger.debug("PhoneManager: Resetting data...Waiting");
						Thread.sleep(5000);
						Logger.debug("PhoneManager: Resetting data...Enabling");
						ssu.exec("start ril-daemon");
						Logger.debug("PhoneManager: Resetting data...Closing");
						Thread.sleep(2000);
					}
				} finally {
					ssu.close();
				}
			} catch (Exception e) {
				Logger.error("PhoneManager: resetData", e);
			}
		}
	}
	
	/**
	 * Works only on pre-Honeycomb devices with the old reset method. It runs the package's bundled
	 * script with dataDisable as root, then waits 2 seconds; errors are logged.
	 */
	private void disableData() {
		if (isPreHoneycomb() && !AppConfig.isNewDataResetMethod()) {
			Logger.error("DATA_TEST: set data disabled");
			final String packageName = getPackageName();
			final String command = "sh /data/data/" + packageName + "/lib/librun.so " + packageName + " dataDisable"; 
			try {			
				RootShell ssu = RootShell.open();
				try {
					if (ssu != null && ssu.isReady()) {			
						ssu.exec(command);
						Thread.sleep(2000);
					}
				} finally {
					if (ssu != null) {
						ssu.close();
					}
				}
			} catch (Exception e) {
				Logger.error("PhoneManager: disableData", e);
			}
		}
	}
	
	/**
	 * The mirror of disableData, passing dataEnable to the same script.
	 */
	final void enableData() {
		if (isPreHoneycomb() && !AppConfig.isNewDataResetMethod()) {
			Logger.error("DATA_TEST: set data enabled");
			final String packageName = getPackageName();
			final String command = "sh /data/data/" + packageName + "/lib/librun.so " + packageName + " dataEnable"; 
			try {			
				RootShell ssu = RootShell.open();
				try {
					if (ssu != null && ssu.isReady()) {			
						ssu.exec(command);
						Thread.sleep(2000);
					}
				} finally {
					if (ssu != null) {
						ssu.close();
					}
				}
			} catch (Exception e) {
				Logger.error("PhoneManager: enableData", e);
			}
		}
	}
	
	/**
	 * Call data wins when both arguments are given. The contact lookup runs if either resolve flag
	 * is set, and groups resolve only if resolveGroups is set. For example, a profile with only
	 * plain number entries leaves both flags false, so contactId is null, the contact flag is
	 * false and groups are null.
	 */
	private Reason buildBlockInfo(CallData callInfo, MultipartSms smsInfo, boolean isBlocked) {
		if (callInfo == null && smsInfo == null) {
			throw new NullPointerException("call or sms must be not null");
		}
		String number = callInfo != null ? callInfo.number : smsInfo.address;
		if (number == null) {
			number = "";
		}
		String contactId = resolvePeoples || resolveGroups ? PhoneUtils.findContactId(number) : null;
		String[] groups = resolveGroups ? PhoneUtils.resolveContactGroups(contactId) : null;
		return new Reason(this, number, callInfo, smsInfo, !StringUtils.isEmpty(contactId), groups, isBlocked);
	}
		
 	/**
 	 * Picks the current schedule, drops it if it is inactive since the last manual switch or is
 	 * disabled, and applies it. It then replaces the alarm with one RTC_WAKEUP alarm at the
 	 * earliest future schedule boundary.
 	 */
 	private void handleAlarm(Intent intent) {
		Logger.debug("PhoneManager.handleAlarm(%s)", intent);
		if (AppConfig.isServiceEnabled() && AppConfig.isSchedulesEnabled()) {
	        Schedules schedules = DataStore.getInstance().schedules;
	        ScheduleEntry schedule = schedules.getCurrentSchedule(System.currentTimeMillis());    		
	        
	        if (Schedules.isInactiveNow(schedule, AppConfig.getActiveProfileSwitchTime(), System.currentTimeMillis())) {
	        	Logger.debug("PhoneManager.handleAlarm(): current schedule is inactive");
	        	schedule = null;
	        }
	        
	        if (schedule != null && schedule.schedule.disabled) {
	        	schedule = null;
	        }
	        
	        applySchedule(schedule);
	        Logger.debug("PhoneManager.setAlarm()");
	        getHandler().cancel(buildAlarmIntent());
	        AlarmManager am = getHandler();
	        Schedules sc = DataStore.getInstance().schedules;
	        long now = System.currentTimeMillis();
	        // Each candidate must be strictly after now and earlier than the best so far. Example:
	        // now at 23:00 with an enabled schedule whose active period ends at 07:00 and next
	        // starts at 22:00 gives an alarm at 07:00. With no candidates, next stays
	        // Long.MAX_VALUE.
	        long next = Long.MAX_VALUE;
	        // earliest future start or end of any enabled schedule
	        for (ScheduleEntry s : (Iterable<ScheduleEntry>) sc.getAll()) {
	        	if (!s.schedule.disabled) {
	        		Calendar start = s.getNextStartAt(now);
	        		if (start != null && now < start.getTimeInMillis() && next > start.getTimeInMillis()) {
	        			next = start.getTimeInMillis();
	        		}
	        		Calendar end = s.getNextEnd();
	        		if (end != null && now < end.getTimeInMillis() && next > end.getTimeInMillis()) {
	        			next = end.getTimeInMillis();
	        		}
	        		// the end of a period running now comes before the next start's end
	        		end = s.findActiveEnd(now);
	        		if (end != null && now < end.getTimeInMillis() && next > end.getTimeInMillis()) {
	        			next = end.getTimeInMillis();
	        		}
	        	}
	        }
	        Logger.debug("Schedules.getNextEventTime(): Next event at: %s", PhoneUtils.formatTime(next));
	        am.set(AlarmManager.RTC_WAKEUP, next, buildAlarmIntent());
		}
		else {
			// When the service or schedules are disabled, the schedule alarm is cancelled and the
			// hand-picked profile is restored.
			Logger.debug("PhoneManager.handleAlarm(): service disabled, cancelling alarms", intent);
			getHandler().cancel(buildAlarmIntent());
			applySchedule(null);
		}
	}
	
	/**
	 * Restarts the private-conversation action's handler so that it picks up current settings.
	 */
	static void privateConversation() {
        ((PrivateConversationAction)ActionRegistry.getAction(ActionType.PrivateConversation)).restartHandler();
	}
	
	/**
	 * The data string is compared to profile names ignoring case. Each match disables schedules,
	 * activates that profile and starts config_changed, so with duplicate names the last match
	 * stays active.
	 */
	private static void switchProfile(Intent intent) {
		if (!StringUtils.isEmpty(intent.getDataString())) {
			String name = intent.getDataString();
			DataStore store = DataStore.getInstance();
			for (ProfileListStore c : (Iterable<ProfileListStore>) store.profiles.getAll()) {
				if (name.equalsIgnoreCase(c.profile.name)) {
					AppConfig.setSchedulesEnabled(false);
					AppConfig.setActiveProfile(c.profile._id, false);
					App.getContext().startService(createIntent("config_changed"));
				}
			}
		}
	}

	/**
	 * A Group entry needs both contact and group lookups, while InPeoples and NotInPeoples need
	 * only the contact lookup. Example: one Group entry anywhere sets both flags. The flags are
	 * forced true first, so calls made during the scan still resolve everything.
	 */
	void invalidateProfileCache() {
		Logger.info("PhoneManager.invalidateProfileCache");
		resolveGroups = true;
		resolvePeoples = true;
		boolean peoples = false;
		boolean groups = false;
		for (ProfileListEntry chain : (Iterable<ProfileListEntry>) AppConfig.getActiveProfile().getAll()) {
			for (EntryMatcher matcher : (Iterable<EntryMatcher>) chain.numberList.getAll()) {
				EntryType type = matcher.entry.type;
				groups = groups || type == EntryType.Group;
				peoples = peoples || groups || type == EntryType.InPeoples || type == EntryType.NotInPeoples;
			}
		}
		resolvePeoples = peoples;
		resolveGroups = groups;
		Logger.debug("PhoneManager.invalidateProfileCache resolveGroups: %s, resolvePeoples %s", groups, peoples);
	}
	
	/**
	 * Chains are walked in profile order. In each chain, the first matching entry is recorded on
	 * the reason and runs the chain's action, but only if its id is positive and found; the rest
	 * of that chain's list is skipped. The walk stops and returns true at the first chain after
	 * which the reason is blocked.
	 */
	private static boolean matchReason(Reason reason) {
		Logger.debug("PhoneManager.matchReason(%s)", reason);
		reason.id = AppConfig.getActiveProfile();
		for (ProfileListEntry chain : (Iterable<ProfileListEntry>) reason.id.getAll()) {
			for (EntryMatcher matcher: (Iterable<EntryMatcher>) chain.numberList.getAll()) {
				if (matcher.matches(reason)) {
					ActionChain action = null;
					int ci = chain.getActionChainId();
					reason.entryMatcher = matcher;
					if (ci > 0) {
						action = (ActionChain) DataStore.getInstance().actionChainStore.getById(ci);
					}
					else {
						action = null;
					}
					if (action != null) {
						reason.actionChain = chain;
						action.execute(reason);
					}
					break;
				}
			}
			if (reason.isBlocked()) {
				return true;
			}
		}
		return false;	
	}
	
	/**
	 * Each non-null part is reinjected as its own toCommand(false) command, in list order.
	 */
	private void postInjectMultipartSms(MultipartSms smsInfo) {
		Logger.debug("PhoneManager.postInjectMultipartSms(%s)", smsInfo);
		if (smsInfo != null) {
			for (SmsPart pi : (ArrayList<SmsPart>) smsInfo.parts) {
				if (pi != null) {
					DaemonClient.getInstance().sendCommand(pi.toCommand(false), this);
				}
			}
		}
	}
	
	/**
	 * Synchronized so that concurrent callers create a single privatizing thread.
	 */
	private synchronized Handler getPrivatizeHandler() {
		if (privatizeHandler == null) {
			privatizeHandler = ThreadUtils.createHandler("PrivatizingThread", this);
		}
		return privatizeHandler;
	}
	
	/**
	 * Removing pending message 1 first coalesces requests, so only the latest flags run; a queued
	 * sweep can be replaced by a later non-sweep request.
	 */
	private void requestPrivatizeLogs(boolean perform, boolean sweep) {
			getPrivatizeHandler().removeMessages(1);
			getPrivatizeHandler().obtainMessage(1, perform ? 1 : 0, sweep ? 1 : 0).sendToTarget();
	}
	
	
	private Handler privatizeHandler;
	@Override
	public boolean handleMessage(Message msg) {
		Logger.debug("PhoneManager: PHandler: msg: %s", msg);
		switch (msg.what) {
			case 1: { // privatize logs
				try {
					boolean perform = msg.arg1 != 0;
					boolean sweep = msg.arg2 != 0;
					ActionChainHandler h = new ActionChainHandler(this);
					if (AppConfig.isServiceEnabled() && (AppConfig.isPrivatizeLogsOnScreenOff() || sweep)) {
						ProfileListStore chain = AppConfig.getActiveProfile();
						ArrayList<LogEntry> filters = new ArrayList<LogEntry>();
						PhoneLogHelper.loadSmsLog(filters);
						for (LogEntry f: filters) {
							ProfileMatcher matcher = new ProfileMatcher(chain, PhoneUtils.normalizeNumber(f.number), ((SmsLogEntry) f).body);
							matcher.setSourceFilter(h);
							matcher.buildItems();
						}
						filters.clear();
						PhoneLogHelper.loadCallLogFiltered(filters);
						for (LogEntry f: filters) {
							ProfileMatcher matcher = new ProfileMatcher(chain, PhoneUtils.normalizeNumber(f.number));
							matcher.setSourceFilter(h);
							matcher.buildItems();
						}
					}
					if (perform) {
						App.post(new SweepToastTask(this));
					}
				} catch (Exception ex) {
					Logger.warn("handlePrivatizeLogs(): error occurred", ex);
				} 
			} break;
		}
		Logger.debug("PhoneManager: PHandler: Done, msg: %s", msg);
		return true;
	}

	@Override
	public final void onBlockModeChanged(Reason reason, CallBlockMode mode) {
		Logger.debug("PhoneManager.setCallBlock(%s, %s)", mode, reason);
		sendBlockRequest(reason.callInfo.callId, mode);
	}

	@Override
	public final void onBlockEnabledChanged(Reason reason, boolean enable) {
		Logger.debug("PhoneManager.setSmsBlock(%s, %s)", enable, reason);
		if (enable) {
			if (!reason.skipCallback && reason.smsInfo.parts.size() == 1) {
				SmsPart pi = (SmsPart) reason.smsInfo.parts.get(0);
				DaemonClient.getInstance().sendCommand(pi.toCommand(true), this);
			}
		}
		else {
			postInjectMultipartSms(reason.smsInfo);        			
		}
	}
	
	/**
	 * Payload order is the call id string, then the mode code; the parameter receives
	 * callInfo.callId.
	 */
	private void sendBlockRequest(String number, CallBlockMode mode) {
		DaemonCommand dr = AppComponents.getInstance().createBlockCommand();
		dr.writeString(number);
		dr.writeInt(mode.getCode());
		DaemonClient.getInstance().sendCommand(dr, this);
	}

	
	
 	/**
 	 * Cancelled when the hidden-persistent setting is off, or when the service is off and the
 	 * disabled-when-off setting is on. Otherwise the configured icon is used, falling back to the
 	 * default, or a transparent one when the icon is hidden. The content is either custom title,
 	 * subtext and colour, or a summary with the profile name and active and total counts.
 	 */
 	private void updatePersistentNotification() {
 		if (AppConfig.isHiddenPersistent()) {
			if (!AppConfig.isServiceEnabled() && AppConfig.isPersistentDisabledWhenOff()) {
				NotificationHelper.getInstance().cancel(16);
			}
			else {
				Notification notification = new Notification();
				NotificationIcon id = (NotificationIcon) NotificationIcon.getAll().get(AppConfig.getHiddenPersistentIconId());
				notification.icon = (id != null ? id.resourceId : NotificationIcon.getDefault().resourceId);
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				notification.contentView = new RemoteViews(getPackageName(), R.layout.presistent_notify_view);
				notification.when = 0L;
				PendingIntent pi = AppConfig.createClickPendingIntent(this);
				notification.contentIntent = pi;
				if (!AppConfig.isHiddenPersistentIcon()) {
					notification.icon = R.drawable.ic_transparent;
				}
				
				if (AppConfig.isHiddenPersistentUseCustom()) {
					notification.contentView.setImageViewResource(R.id.pi_image, notification.icon);
					notification.contentView.setTextViewText(R.id.title, AppConfig.getHiddenPersistentTitle());
					notification.contentView.setTextViewText(R.id.subtext, AppConfig.getHiddenPersistentSubtext());
					if (AppConfig.isHiddenPersistentUseCustom()) {
						notification.contentView.setInt(R.id.title, "setTextColor", AppConfig.getCustomNotificationColor());
						notification.contentView.setInt(R.id.subtext, "setTextColor", AppConfig.getCustomNotificationColor());
					}
				}
				else {
					int activeCount = DataStore.getInstance().getActiveCount();
					int allCount = DataStore.getInstance().getTotalCount();
					if (AppConfig.isServiceEnabled()) {
						notification.setLatestEventInfo(this, getString(R.string.app_name), 
							getString(R.string.fmt_persistent_notification, 
									AppConfig.getActiveProfile().profile.name, activeCount, allCount), 
									pi);
					}
					else {
						notification.setLatestEventInfo(this, getString(R.string.app_name), 
								getString(R.string.fmt_persistent_notification_disabled, activeCount, allCount), 
								pi);						
					}
				}
				NotificationHelper.getInstance().notifyDefault(notification);
			}
 		}
 		else {
 			NotificationHelper.getInstance().cancel(16);
 		}
 		
 	}
 	
	private void refreshWidgets() {
		ProfileChangeWidgetProvider.updateWidgets(this, null);		
	}
	
	
    /**
     * Request code 0 and the same action give the same pending intent each time, so the cancel in
     * handleAlarm removes the alarm that was set earlier.
     */
    private PendingIntent buildAlarmIntent( ) {
    	return PendingIntent.getService(this, 0, createIntent("ACTION_ALARM_ACTION"), PendingIntent.FLAG_UPDATE_CURRENT);
    }
	
}
