/*
 * Timing that is also Valued and accepts values as strings or ints, plus an int default.
 */
package unnamed;

public interface ValueSink extends Timing, Valued
{
	public void setValue(String value);

	public void setValue(int value);

	public void setDefaultValue(int value);
}
