/*
 * Static facade over one shared Android Context: each method forwards straight to the context held
 * in the context field, so code anywhere in the package can reach resources, services, broadcasts
 * and package info without passing a Context around. The field must be assigned before any
 * forwarding method is called, or the call fails with a NullPointerException.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class AppContext
{
	/**
	 * No method of this class assigns it, so it stays null until set from outside, and getContext
	 * then returns null.
	 */
	protected static Context context;

	public static Context getContext() {
		return context;
	}

	public static Resources getResources() {
		return context.getResources();
	}

	public static ContentResolver getContentResolver() {
		return context.getContentResolver();
	}

	public static Object getSystemService(String serviceName) {
		return context.getSystemService(serviceName);
	}

	public static ComponentName startService(Intent service) {
		return context.startService(service);
	}

	public static void startActivity(Intent activity) {
		context.startActivity(activity);
	}

	public static void sendBroadcast(Intent broadcast) {
		context.sendBroadcast(broadcast);
	}

	public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		return context.registerReceiver(receiver, filter);
	}

	public static String getString(int resId) {
		return context.getString(resId);
	}

	/**
	 * Passes the format arguments to getString, so the resource text serves as a format pattern
	 * filled from formatArgs.
	 */
	public static String getFormattedString(int resId, Object ... formatArgs) {
		return context.getString(resId, formatArgs);
	}

	public static String getPackageName() {
		return context.getPackageName();
	}

	public static PackageManager getPackageManager() {
		return context.getPackageManager();
	}

}
