package tiny.lib.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Tells the Market that the purchase state notifications with these ids were handled.
 */
final class ConfirmNotifications extends BillingRequest {
	final String[] notifyIds;

	ConfirmNotifications(final BillingService service, final int startId, final String[] notifyIds) {
		super(service, startId);
		this.notifyIds = notifyIds;
	}

	@Override
	protected final long sendRequest() throws RemoteException {
		final Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
		request.putStringArray("NOTIFY_IDS", notifyIds);
		return BillingService.marketService.call(request).getLong("REQUEST_ID", Timing.UNSET);
	}
}
