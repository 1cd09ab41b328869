package tiny.lib.ui.preference.meta;

/**
 * The dependent view is enabled while the preference is enabled and on: a Boolean value that is
 * true, or any other value that is not null.
 */
final class DefaultDependencyBinder implements DependencyBinder {

	@Override
	public final void update(MetaPreference preference, Dependency dependency) {
		final Object value = preference.getValue();
		final boolean on = value instanceof Boolean ? (Boolean) value : value != null;
		dependency.view.setEnabled(preference.isEnabled() && on);
	}
}
