/*
 * Runnable that makes the billing manager load its purchases.
 */
package tiny.lib.billing;

final class ManagerCallback implements Runnable {
	final BillingManager owner;

	ManagerCallback(final BillingManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.loadPurchases();
	}
}
