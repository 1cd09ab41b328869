package tiny.lib.billing;

import android.app.PendingIntent;
import android.content.Intent;

import unnamed.Purchase;

/**
 * Forwards billing callbacks to the current {@link PurchaseObserver}.
 */
final class ObserverDispatcher {

	/**
	 * The PurchaseObserver that receives the callbacks.
	 */
	private static PurchaseObserver observer;

	/**
	 * Sets the PurchaseObserver.
	 * 
	 * @param observer the PurchaseObserver to notify
	 */
	static synchronized void setObserver(PurchaseObserver observer) {
		// Only the most recently set observer receives callbacks; BillingManager sets it once in
		// its constructor.
		ObserverDispatcher.observer = observer;
	}

	/**
	 * Forwards the result of a billing support check.
	 * 
	 * @param supported true if billing is supported.
	 * @param type the item type that was checked
	 */
	static void onBillingSupported(boolean supported, String type) {
		// Callbacks that arrive while no observer is set are dropped without notice.
		if (observer != null)
			observer.onBillingSupported(supported, type);
	}

	/**
	 * Launches the purchase UI through the observer; does nothing when none is set.
	 */
	static void startPurchaseIntent(PendingIntent pendingIntent, Intent intent) {
		if (observer != null)
			observer.startIntentSender(pendingIntent, intent);
	}

	/**
	 * Forwards a purchase state change.
	 * 
	 * @param purchase the changed purchase
	 */
	static void onPurchaseStateChanged(Purchase purchase) {
		if (observer != null)
			observer.onPurchaseStateChanged(purchase);
	}

	/**
	 * Forwards the response to a purchase request.
	 * 
	 * @param request the request originally associated with the
	 *            purchase request
	 * @param responseCode the response status code
	 */
	static void onRequestPurchaseResponse(BillingRequest request, ResponseCode responseCode) {
		if (observer != null)
			observer.onRequestPurchaseResponse(request, responseCode);
	}

	/**
	 * Forwards the response to a restore transactions request.
	 * 
	 * @param responseCode the response status code
	 */
	static void onRestoreResponse(ResponseCode responseCode) {
		if (observer != null)
			observer.onRestoreResponse(responseCode);
	}

}
