package tiny.lib.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Purchase request; the Market answers with the pending intent of its purchase screen.
 */
final class RequestPurchase extends BillingRequest {
	final String productId;
	final String itemType;
	final String developerPayload;

	RequestPurchase(final BillingService service, final String productId, final String itemType, final String developerPayload) {
		// Start id -1 keeps this request from counting toward stopSelf in onServiceConnected.
		super(service, -1);
		this.productId = productId;
		this.itemType = itemType;
		this.developerPayload = developerPayload;
	}

	@Override
	protected final long sendRequest() throws RemoteException {
		final Bundle request = makeRequestBundle("REQUEST_PURCHASE");
		request.putString("ITEM_ID", productId);
		if (itemType != null) {
			request.putString("ITEM_TYPE", itemType);
		}
		if (developerPayload != null) {
			request.putString("DEVELOPER_PAYLOAD", developerPayload);
		}
		final Bundle response = BillingService.marketService.call(request);
		final PendingIntent purchaseIntent = response.getParcelable("PURCHASE_INTENT");
		// Without a purchase screen the request ends here, with the code the Market answered.
		if (purchaseIntent == null) {
			onResponseCode(ResponseCode.fromCode(response.getInt("RESPONSE_CODE", ResponseCode.RESULT_ERROR.ordinal())));
			return Timing.UNSET;
		}
		ObserverDispatcher.startPurchaseIntent(purchaseIntent, new Intent());
		return response.getLong("REQUEST_ID", Timing.UNSET);
	}

	@Override
	final void onResponseCode(final ResponseCode responseCode) {
		ObserverDispatcher.onRequestPurchaseResponse(this, responseCode);
	}
}
