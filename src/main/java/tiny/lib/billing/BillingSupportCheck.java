/*
 * Asks the Market whether billing is supported, optionally for one item type, and reports the
 * answer to ObserverDispatcher.
 */
package tiny.lib.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Support check
 */
final class BillingSupportCheck extends BillingRequest {
	public String itemType = null;
	final BillingService billingService;

	public BillingSupportCheck(final BillingService service, final String itemType) {
		// A start id of -1 never raises maxStartId in onServiceConnected, so this request never
		// causes stopSelf.
		super(service, -1);
		this.billingService = service;
		this.itemType = itemType;
	}

	@Override
	protected final long sendRequest() throws RemoteException {
		final Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
		if (itemType != null) {
			request.putString("ITEM_TYPE", itemType);
		}
		final Bundle response = BillingService.marketService.call(request);
		final int responseCode = response.getInt("RESPONSE_CODE");
		// Only RESULT_OK counts as supported.
		final boolean billingSupported = responseCode == ResponseCode.RESULT_OK.ordinal();
		ObserverDispatcher.onBillingSupported(billingSupported, itemType);
		return Timing.UNSET;
	}
}
