/*
 * Runnable posted to the main thread that sends one purchase's order id and state to each
 * registered ActivityProvider.
 */
package tiny.lib.billing;

import unnamed.Purchase;

final class PurchaseStateNotifier implements Runnable {

	final BillingObserver observer;
	final Purchase purchase;
	final boolean shouldNotify;

	PurchaseStateNotifier(BillingObserver observer, Purchase purchase, boolean shouldNotify) {
		this.observer = observer;
		this.purchase = purchase;
		this.shouldNotify = shouldNotify;
	}

	@Override
	public final void run() {
		PurchaseState state = purchase.getPurchaseState();
		// The last argument is also true while a restore is pending, even when shouldNotify is
		// false.
		for (ActivityProvider provider : observer.manager.activityProviders)
			provider.onPurchaseStateUpdate(purchase.orderId, state, shouldNotify, shouldNotify || observer.manager.restoreNeeded);
	}

}
