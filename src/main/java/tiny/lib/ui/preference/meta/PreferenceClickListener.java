package tiny.lib.ui.preference.meta;

/**
 * Told of a click on a MetaPreference.
 */
public interface PreferenceClickListener {
	void onPreferenceClick(MetaPreference preference);
}
