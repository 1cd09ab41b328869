/*
 * Turns a stored notify number into display text: "-1" shows the unknown-number string, "-2" the
 * restricted-number string, and anything else the number itself.
 */
package unnamed;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawNotifyNumber;

import tiny.lib.misc.App;

public final class NotifyNumberDisplay {

	public RawNotifyNumber number;

	public NotifyNumberDisplay(RawNotifyNumber item) {
		number = item;
	}

	public final String getDisplayNumber() {
		return ("-1".equals(number.number) ? App.getString(R.string.unknown_number) :
			("-2".equals(number.number) ? App.getString(R.string.restricted_number) :
				number.number));
	}


}
