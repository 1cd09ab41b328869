/*
 * Presents the stored objects of one type as a List whose positions come from query order, not
 * from an in-memory array. Reads go through two caches: idsByIndex maps a position to an _id and
 * objectsById maps an _id to an object. The callback classes fill these caches when getAt and
 * getById fall back to indexQuery and idQuery. Removals delete from storage, drop the object from
 * objectsById and clear idsByIndex, because a deleted row shifts every later position. The static
 * lock serialises mutations here and in MapCollectionIterator.
 */
package unnamed;

import android.util.SparseArray;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tiny.lib.misc.utils.Observer;
import tiny.lib.sorm.DbStorage;
import tiny.lib.sorm.PersistentDbObject;
import tiny.lib.sorm.QueryBuilder;

public final class MapCollection
	extends AbstractCollection<PersistentDbObject>
	implements Iterable<PersistentDbObject>, List<PersistentDbObject>
	{
	/**
	 * Static, so every instance and every iterator share one monitor; clear, removeAt and setAt
	 * hold it, while getAt and size do not.
	 */
	protected final static Object lock = new Object();

	private static final Map cache = Collections.synchronizedMap(new HashMap());

	private static final Map collectionsByClass = Collections.synchronizedMap(new HashMap());

	private
	Set observers;

	/**
	 * getById writes the requested id into slot 0 before each id query, so the array needs at
	 * least one element.
	 */
	private String[] idArgs;

	private QueryBuilder idQuery;

	private String[] whereArgs;

	private QueryBuilder countQuery;

	private String where;

	private QueryBuilder indexQuery;

	/**
	 * When true, clear deletes only rows matching where and whereArgs, and contains throws.
	 */
	private boolean filtered;

	private Class type;

	 /**
	  * Maps a position to an _id and is filled by IdMapCallback; it is package-private so the
	  * callbacks can reach it.
	  */
	 SparseArray idsByIndex;

	 /**
	  * Maps an _id to an object; IndexLoadCallback, addObject and setAt fill it, and entries are
	  * removed when an object is deleted.
	  */
	 SparseArray objectsById;

	public final void add(int p1, PersistentDbObject p2)
		{throw new RuntimeException("MapCollection  can't use add(int,E) method!");}

	public final boolean add(PersistentDbObject p1)
		{return addObject(p1);}

	public final PersistentDbObject get(int p1)
		{
		return getAt(p1);
		}

	public final PersistentDbObject remove(int p1)
		{
		return removeAt(p1);
		}

	public final PersistentDbObject set(int p1, PersistentDbObject p2)
		{
		return setAt(p1, p2);
		}

	/**
	 * Copies each Set to an array and loops over that snapshot; any exception, for one collection
	 * or overall, is swallowed, so this method never throws to its caller.
	 */
	public static void invalidateClass(Class p1)
		{
		try
			{
			if (collectionsByClass != null)
				{
				Set set0 = (Set)MapCollection.collectionsByClass.get(p1);
				if (set0 != null)
					{
					MapCollection[] arr = (MapCollection[])set0.toArray(new MapCollection[set0.size()]);
					for (MapCollection set : arr)
						{
						if (set != null)
							{
							try
								{
								int i = set.observers.size();
								Observer[] array = (Observer[])set.observers.toArray(new Observer[i]);
								}
							catch (Exception ignored)
								{}
							}
						}
					}
				}
			}
		catch (Exception ignored)
			{}
		}

	/**
	 * A cache hit skips storage. On a miss the id query runs, and IndexLoadCallback caches a
	 * non-null result, so later calls for the same id stay in memory.
	 */
	private PersistentDbObject getById(int p1)
		{
		PersistentDbObject result = (PersistentDbObject)this.objectsById.get(p1);
		if (result == null)
			{
			idArgs[0] = java.lang.Integer.toString(p1);
			IndexLoadCallback via = new IndexLoadCallback(this, p1);
			result = (PersistentDbObject)idQuery.copy().setWhereArgs(idArgs).execute(via).getResult();
			}
		return result;
		}

	/**
	 * Example: if idsByIndex maps 3 to 42, getAt(3) first asks getById(42). If that yields null,
	 * or no id is cached for 3, the index query runs at offset 3 and IdMapCallback records the id
	 * it finds for position 3.
	 */
	public final PersistentDbObject getAt(int p1)
		{
		java.lang.Integer integer0 = (java.lang.Integer)idsByIndex.get(p1);
		PersistentDbObject obj;
		if (integer0 != null)
			{
			obj = getById(integer0);
			if (obj != null)
				return obj;
			}
		IdMapCallback proxy = new IdMapCallback(this, p1);
		obj = (PersistentDbObject)indexQuery.copy().setOffset(p1).execute(proxy).getResult();
		return obj;
		}

	public final int size()
		{
		// Not cached: every call, including calls from isEmpty, indexOf and the iterator's
		// nextIndex, runs a fresh count query.
		return countQuery.copy().count();
		}

	public final void clear()
		{
		synchronized (lock)
			{
			// objectsById keeps the entries for rows outside the filter and loses only the ones
			// RemoveCallback deletes; idsByIndex is cleared because positions change.
			if (filtered)
				{
				// only the rows matching the filter are deleted
				RemoveCallback removeCallback = new RemoveCallback(this);
				DbStorage.query(type).setWhere(where, (Object[])whereArgs).execute(removeCallback);
				idsByIndex.clear();
				}
			else
				{
				objectsById.clear();
				idsByIndex.clear();
				// Unfiltered: both caches are emptied, and delete runs with no where clause and no
				// arguments.
				DbStorage.delete(type, null, null);
				}
			}
		}

	/**
	 * A new object counts as added only when save returns more than zero, and is then cached by
	 * _id. For an already-stored object, a copy with _id reset to -1 goes through the same path;
	 * the original object is not changed here.
	 */
	public final boolean addObject(PersistentDbObject p1)
		{
		boolean b0 = false;
		if (p1.isNew())
			{
			if (p1.save() > 0)
				{
				objectsById.put(p1._id, p1);
				b0 = true;
				}
			}
		else
			{
			p1 = (PersistentDbObject)p1.copy();
			p1._id = -1;
			b0 = addObject(p1);
			}
		return b0;
		}

	public final boolean isEmpty()
		{
		return size() == 0;
		}

	public final boolean contains(Object p1)
		{
		boolean b0 = false;
		if (!filtered)
			{
			if (type.isInstance(p1))
				{
				PersistentDbObject aG = (PersistentDbObject)p1;
				if (!aG.isNew())
					{
					PersistentDbObject g0 = getById(aG._id);
					if (g0 != null)
						b0 = true;
					}
				}
			return b0;
			}
		throw new RuntimeException("Filtered collections can't use this method!");
		}

	/**
	 * idsByIndex is cleared after a delete because every later position moves down by one.
	 */
	public final boolean remove(Object p1)
		{
		boolean b0 = false;
		if (p1 != null)
			{
			if (type.isInstance(p1))
				{
				PersistentDbObject aG = (PersistentDbObject)p1;
				if (!aG.isNew())
					{
					if (aG.delete())
						{
						objectsById.remove(aG._id);
						idsByIndex.clear();
						b0 = true;
						}
					}
				}
			}
		return b0;
		}

	public final java.util.Iterator<PersistentDbObject> iterator()
		{
		return new MapCollectionIterator(this);
		}

	/**
	 * Returns the deleted object, or null when the position is empty or delete fails.
	 */
	public final PersistentDbObject removeAt(int p1)
		{
		PersistentDbObject object0;
		synchronized (lock)
			{
			object0 = getAt(p1);
			if (object0 != null)
				{
				if (object0.delete())
					{
					objectsById.remove(object0._id);
					idsByIndex.clear();
					}
				else
					object0 = null;
				}
			}
		return object0;
		}

	public final List<PersistentDbObject> subList(int p1, int p2)
		{return null;}

	/**
	 * First scans the cached pairs of position and id. Only if the id is not cached does it read
	 * each position from 0 to size() minus one through getAt, which runs queries and fills the
	 * caches. Example: an object with _id 42 cached at position 5 returns 5 without touching
	 * storage.
	 */
	public final int indexOf(Object p1)
		{
		if (p1 instanceof PersistentDbObject)
			{
			PersistentDbObject g0 = (PersistentDbObject)p1;
			if (!g0.isNew())
				{
				java.lang.Integer i0 = null;
				for (int k = 0; i0 == null && k < this.idsByIndex.size(); ++k)
					if (java.lang.Integer.valueOf(g0._id).equals(this.idsByIndex.valueAt(k)))
						i0 = this.idsByIndex.keyAt(k);
				if (i0 != null)
					return i0;
				// slow
				int n = size();
				for (int i = 0; i < n;)
					{
					PersistentDbObject aG = getAt(i);
					if (aG._id == g0._id)
						return i;
					else
						++i;
					}
				}
			}
		return -1;
		}

	/**
	 * The position argument is ignored and each element is appended. addObject is called before
	 * the ||, so later elements are still added after one add succeeds.
	 */
	public final boolean addAll(int p1, Collection<? extends PersistentDbObject> p2)
		{
		boolean b0 = false;
		Iterator<? extends PersistentDbObject> iterator;
		iterator = p2.iterator();
		while (iterator.hasNext())
			{
			PersistentDbObject object0 = iterator.next();
			b0 = addObject(object0) || b0;
			}
		return b0;
		}

	/**
	 * The new object takes over the old one's _id before saving, so the row at that position is
	 * overwritten. Returns the previous object, or null with nothing saved when the position is
	 * empty.
	 */
	public final PersistentDbObject setAt(int p1, PersistentDbObject p2)
		{
		PersistentDbObject aG2;
		synchronized (lock)
			{
			aG2 = getAt(p1);
			if (aG2 != null)
				{
				p2._id = aG2._id;
				p2.save();
				objectsById.put(p2._id, p2);
				}
			}
		return aG2;
		}

	public final int lastIndexOf(Object p1)
		{return indexOf(p1);}

	public final java.util.ListIterator<PersistentDbObject> listIterator()
		{return new MapCollectionIterator(this);}

	public final java.util.ListIterator<PersistentDbObject> listIterator(int p1)
		{return new MapCollectionIterator(this, p1);}
	}
