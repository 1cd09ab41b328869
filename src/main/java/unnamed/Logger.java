/*
 * Static application logger: a numeric level gates each call, and messages are formatted with
 * String.format, sent to Android's Log under a shared tag and appended to an in-memory list of at
 * most 500 LogEntry items. Error calls always buffer, while verbose, info and debug buffer only
 * after enableBuffer. init belongs first, since it picks the tag, may override the level and hands
 * the application context to CrashReporter, which wtf later reports through.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedList;

import tiny.lib.misc.utils.ConfigUtils;

public final class Logger {
	/**
	 * setLevel keeps the public flags in step with this value; e.g. level 30 enables info, warn
	 * and error but not dump or debug.
	 */
	private static int level;

	public static boolean debugEnabled;
	public static boolean dumpEnabled;
	public static boolean infoEnabled;
	public static boolean warnEnabled;
	public static boolean errorEnabled;
	public static String tag;
	static LinkedList entries;
	private static final Object lock = new Object();
	private static boolean bufferEnabled = false;
	private static Context appContext;
	
	static {
		tag = "TinyLogDefault";
		entries = new LinkedList(); 
		setLevel(50);  // by default debug log is enabled
	}
	
	private static void addEntry(int i, String str) {
		synchronized (lock) {
			entries.add(new LogEntry(i, str));
			// Drops the oldest entries first, so the buffer keeps the latest 500.
			while (entries.size() > 500)
				entries.removeFirst();
		}	
	}
	
	public static void setLevel(int value) {
		level = value;
		debugEnabled = level >= 50;
		dumpEnabled = level >= 40;
		infoEnabled = level >= 30;
		warnEnabled = level >= 20;
		errorEnabled = level >= 10;		
	}
	
	public static void enableBuffer() {
		bufferEnabled = true;
	}
	
	public static void init(Context context, Class aClass) {
		if (context != null) {
			if (context != null) { // register debug log tag
				synchronized (lock) {
					appContext = context.getApplicationContext();
					if (appContext != null) {
						// A non-empty configured override tag wins over the one derived from the
						// package name.
						String sTag = ConfigUtils.getString(appContext, "log_override_tag", null);
						if (sTag != null && sTag.length() != 0)
							tag = sTag;
						else {
							String pkg = appContext.getPackageName();
							int start;
							// The tag is the last package segment, e.g. a.b.blacklist gives
							// blacklist, while a.b.app gives app, under five characters, so the
							// full name a.b.app is kept.
							if ((start = pkg.lastIndexOf(".")) < 0) 
								tag = pkg;
							else {
								tag = pkg.substring(start + 1, pkg.length());
								if (tag.length() < 5)		// short tags fall back to the full package name
									tag = pkg;
							}	
						}
						int newLevel;
						// Only a non-negative configured level replaces the current one.
						if ((newLevel = ConfigUtils.getInt(appContext, "log_override_level")) >= 0)
							setLevel(newLevel);
					}	
				}
			}
		}

		if (aClass != null)
			CrashReporter.setAppClass(aClass);
		// Runs even when context is null, passing whatever appContext holds from an earlier init,
		// or null.
		CrashReporter.init(appContext);
	}
	
	public static void error(String message, Object... params) {
		if (level >= 10) {
			message = String.format(message, params);
			Log.e(tag, message);
			addEntry(10, message);
		}
	}
	
	/**
	 * Adds the message as given, without formatting, then the throwable's text as a second entry.
	 */
	public static void error(String message, Throwable t) {
		if (level >= 10) {
			Log.e(tag, message, t);
			addEntry(10, message);
			addEntry(10, t.toString());
		}
	}
	
	public static void error(String message, Throwable t, Object... params) {
		if (level >= 10) {
			message = String.format(message, params);
			Log.e(tag, message, t);
			addEntry(10, message);
			addEntry(10, t.toString());
		}
	}
	
	public static void warn(String message, Throwable t, Object... params) {
		if (level >= 50) {
			message = String.format(message, params);
			Log.w(tag, message, t);
			addEntry(10, message);
			addEntry(10, t.toString());
		}
	}
	
	public static void warn(String message, Object... params) {
		fail(message, null, params);
	}
	
	/**
	 * Builds a RuntimeException wrapping t, logs it through error, and throws it only at level 50
	 * or above, so at debug level the caller gets the exception while lower levels just log it.
	 */
	public static void fail(String message, Throwable t, Object... params) {
		String formattedMessage = String.format(message, params);
		RuntimeException e = new RuntimeException("Debug error " + formattedMessage, t);
		error(message, e, params);
		if (level >= 50)
			throw e;
	}
		
	public static void verbose(String message, Object... params) {
		if (level >= 20) {
			message = String.format(message, params);
			Log.w(tag, message);
			if (bufferEnabled)
				addEntry(20, message);
		}
	}
	
	public static void info(String message, Object... params) {
		if (level >= 30) {
			message = String.format(message, params);
			Log.i(tag, message);
			if (bufferEnabled)
				addEntry(30, message);
		}
	}
	
	public static void debug(String message, Object... params) {
		if (level >= 50) {
			message = String.format(message, params);
			Log.d(tag, message);
			if (bufferEnabled)
				addEntry(50, message);
		}
	}
	
	public static void wtf(String message, Object... params) {
		// Never throws on bad input: a null message becomes emptyMessage and a formatting failure
		// becomes a note with the exception text, which is then reported as an AssertionError.
		String text = "emptyMessage";
		if (message != null) {
			try {
				text = String.format(message, params);
			} catch(Throwable e) {
				text = "exception during formatting message: " + e.getMessage();
			}
		}
		Log.e(tag, text);
		CrashReporter.report(appContext, new AssertionError(text), true);
	}
	
	public static void wtf(String message, Throwable t, Object... params) {
		String text = "emptyMessage";
		if (message != null) {
			try {
				text = String.format(message, params);
			} catch(Throwable e) {
				text = "exception during formatting message: " + e.getMessage();
			}
		}
		Log.e(tag, text, t);
		CrashReporter.report(appContext, new RuntimeException(text, t), true);
	}
	
	public static void check(boolean condition, String message, Object... params) {
		if (!condition)
			wtf(message, params);
	}
	
	/**
	 * Reports to the given context rather than the one stored by init; a null message is reported
	 * as the text null.
	 */
	public static void report(Context context, String message, Object... params) {
		if (message != null)
			message = String.format(message, params);
		else
			message = "null";
		CrashReporter.reportException(context, new Exception(message));		
	}
	
}
