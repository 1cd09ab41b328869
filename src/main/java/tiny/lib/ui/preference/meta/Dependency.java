package tiny.lib.ui.preference.meta;

import android.view.View;

/**
 * A view that follows the state of a MetaPreference through a binder.
 */
public final class Dependency {
	public final MetaPreference preference;
	public final View view;
	public final DependencyBinder binder;

	Dependency(MetaPreference preference, View view, DependencyBinder binder) {
		this.preference = preference;
		this.view = view;
		this.binder = binder;
	}
}
