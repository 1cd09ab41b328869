package tiny.lib.ui.preference.meta;

/**
 * Told after a MetaPreference took a new value from the user.
 */
public interface PreferenceChangedListener {
	void onPreferenceChanged();
}
