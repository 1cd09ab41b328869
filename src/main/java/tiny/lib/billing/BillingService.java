/*
 * Android service that receives billing actions as start intents and runs each one against the
 * Market billing service, binding to it when needed. onStart dispatches on the intent action:
 * local actions build request objects and call runRequest, purchase-state broadcasts are verified
 * and forwarded to ObserverDispatcher, and response-code broadcasts go to the request registered
 * under their id. State shared across instances lives in static fields: the bound remote
 * interface, a queue of requests that wait for a connection, and handlers keyed by request id.
 * onServiceConnected drains that queue once the binding arrives.
 */
package tiny.lib.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import tiny.lib.misc.utils.IntentUtils;

import unnamed.BillingServiceStub;
import unnamed.Purchase;
import unnamed.PurchaseVerifier;
import unnamed.RemoteBundleService;

/**
 * Binds to the Market billing service and handles the billing actions sent to it.
 */
public class BillingService extends Service implements ServiceConnection {
	/**
	 * Set from the binder in onServiceConnected and reset to null in onServiceDisconnected;
	 * requests such as BillingSupportCheck call through it.
	 */
	static RemoteBundleService marketService;
	/**
	 * Requests that wait for a connection; onServiceConnected runs them in FIFO order and removes
	 * each one only after it ran.
	 */
	static LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
	/**
	 * Maps a request id to the request that awaits its response code.
	 */
	static HashMap<Long, BillingRequest> responseHandlers = new HashMap<Long, BillingRequest>();
	/**
	 * A weak reference, so this static field does not keep a destroyed service reachable; it is
	 * set in onCreate and cleared in onDestroy.
	 */
	private static volatile WeakReference<BillingService> serviceRef = null;

	@Override
	public void onCreate() {
		super.onCreate();
		serviceRef = new WeakReference<BillingService>(this);
	}

	@Override
	public void onDestroy() {
		serviceRef = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(final Intent intent) {
		// Returning null means clients cannot bind; they drive the service with action intents
		// instead.
		return null;
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		if (intent != null) {
			final String action = intent.getAction();
			if ("CONFIRM_NOTIFICATION".equals(action)) {
				confirmNotifications(startId, intent.getStringArrayExtra("notification_id"));
			} else if ("GET_PURCHASE_INFORMATION".equals(action)) {
				// The single id is wrapped in an array because the request takes a list of
				// notification ids.
				final String[] notifyIds = { intent.getStringExtra("notification_id") };
				new GetPurchaseInformation(this, startId, notifyIds).runRequest();
			} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
				final String signedData = intent.getStringExtra("inapp_signed_data");
				final String signature = intent.getStringExtra("inapp_signature");
				// A null result skips both dispatch and confirmation.
				final ArrayList<Purchase> purchases = PurchaseVerifier.verify(signedData, signature);
				if (purchases != null) {
					final ArrayList<String> notifyList = new ArrayList<String>();
					final Iterator<Purchase> iterator = purchases.iterator();
					// Every purchase goes to observers; those that carry a notification id are
					// collected, so one confirmation after the loop covers all of them.
					while (true)
						if (iterator.hasNext()) {
							final Purchase purchase = (Purchase) iterator.next();
							if (purchase.notificationId != null) {
								notifyList.add(purchase.notificationId);
							}
							ObserverDispatcher.onPurchaseStateChanged(purchase);
						} else {
							if (!notifyList.isEmpty()) {
								confirmNotifications(startId,
										(String[]) notifyList.toArray(new String[notifyList.size()]));
							}
							break;
						}
				}
			} else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
				// A missing request id becomes -1 and a missing code becomes RESULT_ERROR's
				// ordinal; fromCode also maps any out-of-range code to RESULT_ERROR.
				final long requestId = intent.getLongExtra("request_id", -1);
				final int responseCode = intent.getIntExtra("response_code", ResponseCode.RESULT_ERROR.ordinal());
				final ResponseCode response = ResponseCode.fromCode(responseCode);
				final BillingRequest handler = responseHandlers.get(requestId);
				if (handler != null) {
					handler.onResponseCode(response);
				}
				// The entry is removed even when no handler was found, so each id is handled at
				// most once.
				responseHandlers.remove(requestId);
			} else if ("CHECK_BILLING_SUPPORT".equals(action)) {
				new BillingSupportCheck(this, intent.getStringExtra("ITEM_TYPE")).runRequest();
			} else if ("REQUEST_PURCHASE".equals(action)) {
				new RequestPurchase(this, intent.getStringExtra("ITEM_ID"), intent.getStringExtra("ITEM_TYPE"), intent
						.getStringExtra("DEVELOPER_PAYLOAD")).runRequest();
			} else if ("RESTORE_TRANSACTIONS".equals(action)) {
				new RestoreTransactions(this).runRequest();
			}
		}
	}

	final boolean bindMarketService() {
		try {
			// Flag 1 is Context.BIND_AUTO_CREATE. A false result or a SecurityException is logged
			// and reported as false. The package makes the intent explicit, as bindService requires.
			final boolean bindResult = bindService(new Intent(
					"com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"), this, 1);
			if (bindResult) { return true; }
			Log.e("BillingService", "Could not bind to service.");
		} catch (final SecurityException ex) {
			Log.e("BillingService", "Security exception: " + ex);
		}
		return false;
	}

	/**
	 * The restore is sent as a start intent, so it runs through onStart like the other actions.
	 */
	protected static void restoreTransactions() {
		tiny.lib.misc.App.startService(createActionIntent("RESTORE_TRANSACTIONS"));
	}

	private boolean confirmNotifications(final int startId, final String[] notifyIds) {
		return new ConfirmNotifications(this, startId, notifyIds).runRequest();
	}

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder service) {
		// On each connection the remote interface is replaced before the queue is drained, so the
		// queued requests use the new binding.
		marketService = BillingServiceStub.asInterface(service);
		// Tracks the highest start id among the requests that ran; with start ids 3 and 5 this
		// calls stopSelf(5). If it stays -1, nothing ran and the service is not stopped.
		int maxStartId = -1;
		while (true) {
			final BillingRequest request = (BillingRequest) pendingRequests.peek();
			if (request == null) {
				if (maxStartId >= 0) {
					stopSelf(maxStartId);
				}
				return;
			}
			// A request that cannot run stays at the head of the queue, and a new bind is
			// attempted so draining resumes on the next connection.
			if (!request.runIfConnected()) {
				bindMarketService();
				return;
			}
			pendingRequests.remove();
			if (maxStartId < request.getStartId()) {
				maxStartId = request.getStartId();
			}
		}
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		Log.w("BillingService", "Billing service disconnected");
		marketService = null;
	}

	static Intent createActionIntent(final String action) {
		// Explicit intent for this service; the action picks the branch in onStart.
		final Intent intent = IntentUtils.intentFor(BillingService.class);
		intent.setAction(action);
		return intent;
	}
}
