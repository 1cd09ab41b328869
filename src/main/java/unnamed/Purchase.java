/*
 * Represents one billing purchase parsed from JSON, with its state kept both as an enum and as the
 * enum's name. fromJson sets both from the numeric code. A copy carries only the name, and
 * getPurchaseState rebuilds the enum from that name on first use. Equality compares the string
 * fields, the state and the purchase time.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import tiny.lib.billing.PurchaseState;
import tiny.lib.misc.utils.StringUtils;

public final class Purchase {

	private PurchaseState state;

	public static Purchase fromJson(JSONObject obj) throws JSONException {
		Purchase ret = new Purchase();

		// Required keys are read with get methods, which throw JSONException when a key is
		// missing. orderId, notificationId and developerPayload are optional and stay null when
		// absent.
		ret.state = PurchaseState.fromCode(obj.getInt("purchaseState"));
		ret.stateName = ret.state.toString();
		ret.productId = obj.getString("productId");
		ret.packageName = obj.getString("packageName");
		ret.purchaseTime = obj.getLong("purchaseTime");

		ret.orderId = obj.optString("orderId", null);
		ret.notificationId = obj.optString("notificationId", null);
		ret.developerPayload = obj.optString("developerPayload", null);

		return ret;
	}

	public Purchase() {
	}

	public final PurchaseState getPurchaseState() {
		// Restores the enum from stateName for objects built by copy, where state starts out null.
		if (state == null) {
			state = PurchaseState.valueOf(stateName);
		}
		return state;
	}

	@Override
	public final Object clone() {
		return copy();
	}

	private Purchase(String orderId, String productId, String packageName, String purchaseState, String notificationId, long purchaseTime,
			String developerPayload) {
		this.orderId = orderId;
		this.productId = productId;
		this.packageName = packageName;
		this.stateName = purchaseState;
		this.notificationId = notificationId;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}

	/**
	 * The copy leaves state null and does not carry purchaseToken.
	 */
	public final Purchase copy() {
		return new Purchase(orderId, productId, packageName, stateName, notificationId, purchaseTime, developerPayload);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Purchase other = (Purchase) obj;

		// Neither stateName nor purchaseToken takes part in equality.
		if (!StringUtils.equal(developerPayload, other.developerPayload)) {
			return false;
		}

		if (!StringUtils.equal(notificationId, other.notificationId)) {
			return false;
		}

		if (!StringUtils.equal(orderId, other.orderId)) {
			return false;
		}

		if (!StringUtils.equal(packageName, other.packageName)) {
			return false;
		}

		if (!StringUtils.equal(productId, other.productId)) {
			return false;
		}

		if (state != other.state) {
			return false;
		}

		if (purchaseTime != other.purchaseTime) {
			return false;
		}

		return true;
	}

	@Override
	public final String toString() {
		// Prints "null" when there is no order id.
		return String.valueOf(orderId);
	}

	public String stateName;

	public String productId;

	public String packageName;

	public long purchaseTime;

	public String orderId;

	public String notificationId;

	public String developerPayload;

	public String purchaseToken;

}
