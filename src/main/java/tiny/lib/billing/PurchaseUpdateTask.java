/*
 * Under a lock on PurchaseDatabase.class, updates the manager's count and stores the purchase the
 * manager returns, then posts the original purchase to observers.
 */
package tiny.lib.billing;

import unnamed.Purchase;

final class PurchaseUpdateTask implements Runnable {
	final BillingObserver service;
	final Purchase purchase;

	PurchaseUpdateTask(final BillingObserver service, final Purchase purchase) {
		this.service = service;
		this.purchase = purchase;
	}

	@Override
	public final void run() {
		synchronized (PurchaseDatabase.class) {
			service.manager.updateCount(purchase);
			final Purchase updatedPurchase = service.manager.obfuscate(purchase);
			// write purchase to database
			final PurchaseDatabase db = new PurchaseDatabase();
			db.insertPurchase(updatedPurchase);
			db.close();
		}

		service.postPurchaseUpdate(purchase, false);
	}
}
