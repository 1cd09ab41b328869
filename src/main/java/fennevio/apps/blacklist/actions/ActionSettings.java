/*
 * Per-action settings store: strings, ints and booleans are keyed by int, the int and boolean
 * getters take a default, and there is one unkeyed int array.
 */
package fennevio.apps.blacklist.actions;

public interface ActionSettings {

	public String getString(int key);
	public void setString(int key, String value);

	public int getInt(int key, int defaultValue);
	public void setInt(int key, int value);

	public boolean getBoolean(int key, boolean defaultValue);
	public void setBoolean(int key, boolean value);

	public int[] getIntArray(int[] defaultValue);
	public void setIntArray(int[] value);
}
