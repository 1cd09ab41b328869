package tiny.lib.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import java.lang.reflect.Method;

import unnamed.Purchase;

/**
 * Receives billing callbacks and launches purchase intents.
 */
abstract class PurchaseObserver {

	/**
	 * Parameter types of Activity.startIntentSender, which is looked up by
	 * reflection.
	 */
	private static final Class[] startIntentSenderParams = new Class[] {IntentSender.class, Intent.class, int.class, int.class, int.class};

	/**
	 * Returns null when the method is missing or not accessible, so the caller falls back to
	 * PendingIntent.send.
	 */
	private static Method findStartIntentSender(Activity activity) {
		try {
			// getMethod finds only public methods, inherited ones included.
			return activity.getClass().getMethod("startIntentSender", startIntentSenderParams);
		} catch (SecurityException e) {
			return null;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	protected abstract Activity getActivity();

	/**
	 * Called when the result of a purchase request has been received.
	 * 
	 * @param request the request that this response is for
	 * @param responseCode the result of the request
	 */
	public abstract void onRequestPurchaseResponse(BillingRequest request, ResponseCode responseCode);

	/**
	 * Starts the purchase intent through startIntentSender when available,
	 * otherwise sends the pending intent directly.
	 */
	public final void startIntentSender(PendingIntent pendingIntent, Intent broadcastIntent) {
		Activity activity = getActivity();
		Method method = findStartIntentSender(activity);
		if (method != null) {
			try {
				// The broadcast intent is the fill-in intent; the three zeros are flagsMask,
				// flagsValues and extraFlags.
				method.invoke(activity, pendingIntent.getIntentSender(), broadcastIntent, 0, 0, 0);
			} catch (Exception e) {
				// Failures are only logged; callers receive no error.
				Log.e(PurchaseObserver.class.getSimpleName(), "error starting activity", e);
			}
		} else {
			try {
				pendingIntent.send(activity, 0, broadcastIntent);
			} catch (PendingIntent.CanceledException e) {
				Log.e(PurchaseObserver.class.getSimpleName(), "error starting activity", e);
			}
		}
	}

	/**
	 * Called with the result of a billing support check.
	 * 
	 * @param supported true if billing is supported
	 * @param itemType the item type that was checked
	 */
	public abstract void onBillingSupported(boolean supported, String itemType);

	/**
	 * Called when a purchase state has changed.
	 * 
	 * @param purchase the changed purchase
	 */
	public abstract void onPurchaseStateChanged(Purchase purchase);

	/**
	 * Called with the result of a restore transactions request.
	 * 
	 * @param responseCode the result of the request
	 */
	public abstract void onRestoreResponse(ResponseCode responseCode);

}
