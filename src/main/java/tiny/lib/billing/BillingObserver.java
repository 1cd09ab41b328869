/*
 * Turns billing callbacks into main-thread notifications. Each callback updates BillingManager
 * flags, then posts a notifier Runnable to a Handler on the main looper so ActivityProviders are
 * called on the UI thread. Purchase state changes first go to a background PurchaseUpdateTask.
 */
package tiny.lib.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.Iterator;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ActivityStack;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.Purchase;

final class BillingObserver extends PurchaseObserver {

	private Handler handler;
	final BillingManager manager;

	public BillingObserver(BillingManager manager) {
		this.manager = manager;
		handler = new Handler(App.getMainLooper());
	}

	/**
	 * Returns the first non-null Activity from the providers in list order, else the top of
	 * ActivityStack.
	 */
	@Override
	protected final Activity getActivity() {
		Activity activity = null;
		synchronized (manager.activityProviders) {
			Iterator<ActivityProvider> iterator = manager.activityProviders.iterator();
			while (activity == null && iterator.hasNext())
				activity = iterator.next().getActivity();
			if (activity != null)
				return activity;
		}
		activity = ActivityStack.peek();
		assert activity != null;
		return activity;
	}

	@Override
	public final void onRequestPurchaseResponse(BillingRequest request, ResponseCode responseCode) {
		handler.post(new ListenerNotifier(this, (RequestPurchase) request, responseCode));
	}

	@Override
	public final void onBillingSupported(boolean supported, String itemType) {
		// restoreNeeded stays true until onRestoreResponse, so repeated support callbacks request
		// only one restore while it is pending.
		if (supported && !manager.restored && !manager.instance.restoreNeeded) {
			manager.restoreNeeded = true;
			BillingService.restoreTransactions();
		}
		// Any other item type updates no flag and posts nothing.
		if ("inapp".equals(itemType)) {
			manager.inappSupported = supported;
			handler.post(new InappNotifier(this, supported));
		} else if ("subs".equals(itemType)) {
			manager.subsSupported = supported;
			handler.post(new SubsNotifier(this, supported));
		}
	}

	@Override
	public final void onPurchaseStateChanged(Purchase purchase) {
		ThreadUtils.runAsync(new PurchaseUpdateTask(this, purchase));
	}

	public final void postPurchaseUpdate(Purchase purchase, boolean shouldNotify) {
		handler.post(new PurchaseStateNotifier(this, purchase, shouldNotify));
	}

	@Override
	public final void onRestoreResponse(ResponseCode responseCode) {
		// A failed restore clears restoreNeeded so a later supported callback requests it again.
		if (responseCode != ResponseCode.RESULT_OK)
			manager.restoreNeeded = false;
		else {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("tiny.billing.restored", manager.deviceKey);
			// commit writes synchronously, so the device key is saved before restored is set.
			editor.commit();

			manager.restored = true;

			manager.initialized = true;
			manager.restoreNeeded = false;

			handler.post(new PendingNotifier(this));

		}
	}

	public final void restoreTransactions() {
		handler.post(new PendingUpdateNotifier(this));
	}

}
