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
}
