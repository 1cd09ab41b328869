package tiny.lib.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the Market to send again the state of every purchase of this account.
 */
final class RestoreTransactions extends BillingRequest {

	RestoreTransactions(final BillingService service) {
		super(service, -1);
	}

	@Override
	protected final long sendRequest() throws RemoteException {
		final Bundle response = BillingService.marketService.call(makeRequestBundle("RESTORE_TRANSACTIONS"));
		final ResponseCode responseCode = ResponseCode.fromCode(response.getInt("RESPONSE_CODE", ResponseCode.RESULT_ERROR.ordinal()));
		// A refused request gets no RESPONSE_CODE broadcast, so it ends here.
		if (responseCode != ResponseCode.RESULT_OK) {
			onResponseCode(responseCode);
			return Timing.UNSET;
		}
		return response.getLong("REQUEST_ID", Timing.UNSET);
	}

	@Override
	final void onResponseCode(final ResponseCode responseCode) {
		ObserverDispatcher.onRestoreResponse(responseCode);
	}
}
