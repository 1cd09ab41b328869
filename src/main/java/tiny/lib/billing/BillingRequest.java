package tiny.lib.billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * One call to the Market billing service. It runs at once when the service is connected;
 * otherwise it waits in BillingService.pendingRequests until the connection is made.
 */
abstract class BillingRequest {
	final BillingService service;
	private final int startId;
	protected long requestId;

	BillingRequest(final BillingService service, final int startId) {
		this.service = service;
		this.startId = startId;
	}

	final int getStartId() {
		return startId;
	}

	/**
	 * Runs the request, or queues it and binds the Market service. False only when binding fails.
	 */
	final boolean runRequest() {
		if (runIfConnected()) {
			return true;
		}
		if (service.bindMarketService()) {
			BillingService.pendingRequests.add(this);
			return true;
		}
		return false;
	}

	/**
	 * A request id of 0 or more awaits its RESPONSE_CODE broadcast in BillingService.responseHandlers.
	 * A remote failure drops the connection, so the request can be run again after a rebind.
	 */
	final boolean runIfConnected() {
		if (BillingService.marketService != null) {
			try {
				requestId = sendRequest();
				if (requestId >= 0) {
					BillingService.responseHandlers.put(requestId, this);
				}
				return true;
			} catch (final RemoteException e) {
				Log.w("BillingService", "Billing service call failed", e);
				BillingService.marketService = null;
			}
		}
		return false;
	}

	/**
	 * Called with the answer of the Market to this request.
	 */
	void onResponseCode(final ResponseCode responseCode) {
	}

	protected abstract long sendRequest() throws RemoteException;

	protected final Bundle makeRequestBundle(final String method) {
		final Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 2);
		request.putString("PACKAGE_NAME", service.getPackageName());
		return request;
	}
}
