/*
 * Interface for a check that MetaPreference.updateValue calls first; returning false blocks the
 * value change.
 */
package tiny.lib.ui.preference.meta;

public interface ChangeValidator
{
	public boolean accept();
}
