/*
 * Purchase states decoded from numeric codes; fromCode maps out-of-range codes, such as -1 or 3,
 * to CANCELED.
 */
package tiny.lib.billing;

/**
 * Purchase state
 */
public enum PurchaseState {
	PURCHASED, CANCELED, REFUNDED;

	public static PurchaseState fromCode(final int purchaseStateCode) {
		final PurchaseState[] states = values();
		if ((purchaseStateCode < 0) || (purchaseStateCode >= states.length)) return CANCELED;
		return states[purchaseStateCode];
	}
}
