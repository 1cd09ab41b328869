package unnamed;

import android.os.Build;

/**
 * Wraps an object and forwards values to it through an implementation chosen by the platform version
 */
public final class CompatWrapper
{
	private static CompatImpl impl;
	/**
	 * Runs once per process. Newer levels are tested first because a Jelly Bean device also passes
	 * the ICS test.
	 */
	static
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			impl = new JellyBeanCompatImpl();
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			impl = new IcsCompatImpl();
		else
			impl = new BaseCompatImpl();
	}
	
	private final Object value;

	/**
	 * Creates a new wrapper
	 *
	 * @param value The object to wrap
	 */
	public CompatWrapper(final Object value)
	{
		this.value = value;
	}
	
	/**
	 * Returns the value wrapped by this class
	 * 
	 * @return The wrapped object
	 */
	public final Object getValue()
	{
		return value;
	}
	
	/**
	 * Assigns the supplied value to the wrapped object
	 * 
	 * @param value	The integer value
	 */
	public final void setInt(final int value)
	{
	    impl.setValue(this.value, value);
    }

	/**
	 * Assigns the supplied value to the wrapped object
	 *
	 * @param value	The boolean value
	 */
	public final void setBoolean(final boolean value)
	{
        impl.setValue(this.value, value);
	}

	/**
	 * Assigns the supplied value to the wrapped object
	 *
	 * @param value	The char sequence value
	 */
	public final void setCharSequence(final CharSequence value)
	{
        impl.setValue(this.value, value);
	}

	@Override
	public final int hashCode()
	{
		// A null wrapped value hashes to 0, matching equals, which treats two null values as
		// equal.
		final int i = ((value == null) ? 0 : value.hashCode());
		return i;
	}

	@Override
	public final boolean equals(final Object obj)
	{
		// Equality depends only on the wrapped objects, so wrappers around equal objects are
		// equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final CompatWrapper other = (CompatWrapper) obj;
		if (value == null)
		{
			if (other.value != null)
				return false;
		}
		else if (!value.equals(other.value))
			return false;
		return true;
	}
}
