package tiny.lib.ui.preference.meta;

/**
 * Brings a dependent view in line with the state of the preference it depends on.
 */
public interface DependencyBinder {
	void update(MetaPreference preference, Dependency dependency);
}
