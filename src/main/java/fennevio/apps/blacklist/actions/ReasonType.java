/*
 * Enumerates the two kinds of event a Reason can carry, each with a stored integer code and a
 * string resource label.
 */
package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.R;

public enum ReasonType {

	Call(0, R.string.call),
	Sms(1, R.string.sms);

	public final int code;
	public final int labelRes;

	ReasonType(int code, int labelRes) {
		this.code = code;
		this.labelRes = labelRes;
	}

	public final int getCode() {
		return code;
	}

	/**
	 * Any unknown code maps to Call.
	 */
	public static ReasonType fromCode(int code) {
		for(ReasonType tp : values()) {
			if(code == tp.getCode()) {
				return tp;
			}
		}

		return Call;
	}
}
