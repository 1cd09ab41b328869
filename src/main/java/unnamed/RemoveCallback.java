package unnamed;

import tiny.lib.sorm.PersistentDbObject;

/**
 * Deletes each row the filtered query yields and evicts it from the cache.
 */
final class RemoveCallback
	extends Callback
	{
	final MapCollection owner;

	RemoveCallback(MapCollection owner)
		{
		super();
		this.owner = owner;
		}

	@Override
	public final void onResult(Object value)
		{
		PersistentDbObject obj = (PersistentDbObject)value;
		obj.delete();
		// Eviction happens whatever delete returned.
		owner.objectsById.remove(obj._id);
		}
	}
