package tiny.lib.billing;

import android.app.Activity;

/**
 * Supplies an {@link Activity}
 */
public interface ActivityProvider {
	/**
	 * @return Current {@link Activity}
	 */
	Activity getActivity();

	void onInappSupported(boolean supported);

	void onSubsSupported(boolean supported);

	void onPurchaseStateUpdate(String orderId, PurchaseState state, boolean stored, boolean restored);
}
