package tiny.lib.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the Market for the purchase states behind these notification ids; they come back as a
 * PURCHASE_STATE_CHANGED broadcast.
 */
final class GetPurchaseInformation extends BillingRequest {
	final String[] notifyIds;

	GetPurchaseInformation(final BillingService service, final int startId, final String[] notifyIds) {
		super(service, startId);
		this.notifyIds = notifyIds;
	}

	@Override
	protected final long sendRequest() throws RemoteException {
		final Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
		request.putStringArray("NOTIFY_IDS", notifyIds);
		return BillingService.marketService.call(request).getLong("REQUEST_ID", Timing.UNSET);
	}
}
