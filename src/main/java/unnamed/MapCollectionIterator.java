/*
 * Walks a MapCollection by position, reading each element with getAt. hasNext fetches the element
 * at cursor into pending, and next hands it out. Once a fetch returns null, cursor becomes -1 and
 * the walk is over. State changes happen under MapCollection.lock, which the collection's mutators
 * also use.
 */
package unnamed;

import tiny.lib.sorm.PersistentDbObject;

final class MapCollectionIterator
	implements java.util.ListIterator<PersistentDbObject>
	{
	/**
	 * previous clears this, so a later next reads the element again.
	 */
	PersistentDbObject pending;

	final MapCollection collection;

	/**
	 * The next position to read, or -1 once the end has been found.
	 */
	int cursor;

	/** Position of the element the last next or previous returned, which set and remove act on. */
	int lastIndex = -1;

	/**
	 * Appends through addObject without moving the cursor.
	 */
	public final void add(PersistentDbObject p1)
		{
		collection.addObject(p1);
		}

	public final PersistentDbObject next()
		{
		return nextObject();
		}

	public final PersistentDbObject previous()
		{
		return previousObject();
		}

	public final void set(PersistentDbObject p1)
		{
		synchronized (MapCollection.lock)
			{
			collection.setAt(lastIndex, p1);
			}
		}

	public MapCollectionIterator(MapCollection p1)
		{
		this(p1, 0);
		}

	public MapCollectionIterator(MapCollection p1, int cursor0)
		{
		super();
		collection = p1;
		cursor = cursor0;
		}

	public final boolean hasNext()
		{
		boolean b0 = false;
		synchronized (MapCollection.lock)
			{
			if (cursor != -1)
				{
				if (pending == null)
					{
					pending = collection.getAt(cursor);
					if (pending == null)
						cursor = -1;
					else
						b0 = true;
					}
				else
					b0 = true;
				}
			}
		return b0;
		}

	private PersistentDbObject nextObject()
		{
		PersistentDbObject object0 = null;
		synchronized (MapCollection.lock)
			{
			if (cursor != -1)
				{
				if (pending != null)
					{
					// Example: hasNext at cursor 2 fills pending; next returns that object,
					// records 2 in lastIndex and moves cursor to 3.
					lastIndex = cursor++;
					object0 = pending;
					pending = null;
					}
				else
					object0 = collection.getAt(lastIndex = cursor++);
				}
			}
		return object0;
		}

	public final void remove()
		{
		synchronized (MapCollection.lock)
			{
			// Stepping the cursor back after removing an earlier element keeps the next call from
			// skipping the element that shifted into its place. For example, remove after next
			// returned position 2 leaves cursor at 2.
			if (collection.removeAt(lastIndex) != null && lastIndex < cursor)
				--cursor;
			}
		}

	public final boolean hasPrevious()
		{return cursor > 0;}

	public final int nextIndex()
		{
		int i1 = 0;
		synchronized (MapCollection.lock)
			{
			// Reports size when the cursor is at or past the end, and 0 when the cursor is -1.
			i1 = collection.size();
			if (cursor < collection.size())
				{
				if (cursor == -1)
					i1 = 0;
				else
					i1 = cursor;
				}
			}
		return i1;
		}

	/**
	 * Reads the element before the cursor and moves the cursor back to it. Throws when cursor is 0 or -1.
	 */
	private PersistentDbObject previousObject()
		{
		synchronized (MapCollection.lock)
			{
			if (cursor > 0)
				{
				pending = null;
				return collection.getAt(lastIndex = --cursor);
				}
			else
				throw new java.util.NoSuchElementException("No such element: " + java.lang.Integer.toString(cursor - 1));
			}
		}

	public final int previousIndex()
		{
		synchronized (MapCollection.lock)
			{
			if (cursor >= 0)
				return cursor - 1;
			else
				throw new java.util.NoSuchElementException("No such element: " + java.lang.Integer.toString(cursor - 1));
			}
		}
	}
