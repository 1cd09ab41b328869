/*
 * Billing response codes indexed by ordinal; fromCode maps negative or too-large codes, such as 7,
 * to RESULT_ERROR.
 */
package tiny.lib.billing;

public enum ResponseCode {
	RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

	public static ResponseCode fromCode(final int responseCode) {
		final ResponseCode[] codes = values();
		if ((responseCode < 0) || (responseCode >= codes.length)) return RESULT_ERROR;
		return codes[responseCode];
	}
}
