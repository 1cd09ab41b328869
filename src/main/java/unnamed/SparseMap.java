/*
 * Keeps int keys and object values in parallel arrays that start with 13 slots. Whenever dirty is
 * set, compact squeezes out slots holding the DELETED marker before size, keyAt or get reads the
 * arrays. keyAt and get both take a position in the arrays, not a key.
 */
package unnamed;

public final class SparseMap
	{
	private boolean dirty = false;

	// marker for removed entries
	private static final Object DELETED = new Object();

	private int[] keys;

	private int size;

	private Object[] values;

	private SparseMap(byte p1)
		{
		keys = new int[13];
		values = new Object[13];
		size = 0;
		}

	public SparseMap()
		{this((byte)0);}

	/**
	 * Example: keys 1, 2, 3 with values a, DELETED, c become keys 1, 3 and values a, c with size
	 * 2. Order is kept, and slots past the new size are left as they were.
	 */
	private void compact()
		{
		int i2 = size;
		int[] ints = keys;
		Object[] objects = values;
		int i = 0;
		for (int i1 = 0; i1 < i2; ++i1)
			{
			Object object0 = objects[i1];
			if (object0 != DELETED)
				{
				if (i1 != i)
					{
					ints[i] = ints[i1];
					objects[i] = object0;
					}
				++i;
				}
			}
		dirty = false;
		size = i;
		}

	public final int size()
		{
		if (dirty)
			compact();
		return size;
		}

	public final int keyAt(int p1)
		{
		if (dirty)
			compact();
		return keys[p1];
		}

	public final Object get(int p1)
		{
		if (dirty)
			compact();
		return values[p1];
		}

	public final void clear()
		{
		int n = size;
		Object[] objects = values;
		// Values are nulled so the map stops holding references to them; keys are left in place.
		for (int i = 0; i < n; ++i)
			{objects[i] = null;}
		size = 0;
		dirty = false;
		}
	}
