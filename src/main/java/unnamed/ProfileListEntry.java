/*
 * Links a stored profile-list row to its number list and owning profile, and resolves which action
 * chain applies to it. The row's useActionsFrom ordinal selects the chain source: the number list,
 * the row itself, or the parent profile. ensureActionChain creates and saves a chain when none
 * resolves. The priority methods read and write the row's prio field for Prioritized ordering.
 */
package unnamed;

import fennevio.apps.blacklist.db.raw.RawProfileListItem;
import fennevio.apps.blacklist.utils.ProfileType;

public final class ProfileListEntry implements tiny.lib.sorm.Prioritized
{
	public final RawProfileListItem item;

	public final EntryStore numberList;

	final ProfileListStore parentProfile;

	public ProfileListEntry(final RawProfileListItem item, final ProfileListStore parentProfile, final EntryStore ale)
	{
		super();

		this.item = item;
		this.numberList = ale;
		this.parentProfile = parentProfile;
	}

	/**
	 * Any ordinal other than List or ProfileList falls back to the parent profile's chain.
	 */
	public final int getActionChainId()
	{
		if (item.useActionsFrom == ProfileType.List.ordinal())
			return numberList.entryList.actionChainId;
		else if (item.useActionsFrom == ProfileType.ProfileList.ordinal())
			return item.actionChainId;
		else
			return parentProfile.profile.actionChainId;
	}

	public final ProfileType getActionsSource()
	{
		return ProfileType.fromOrdinal(item.useActionsFrom);
	}

	public final void setActionsSource(final ProfileType value)
	{
		item.useActionsFrom = value.ordinal();
	}

	public final void ensureActionChain(tiny.lib.sorm.Session curatedConnection)
	{
		final int currentChainId = getActionChainId();
		// A chain id of 0 or less means no chain is linked. A Profile source cannot be repaired
		// here, so it throws.
		if (currentChainId <= 0)
		{
			final int srcid = item.useActionsFrom;
			if (srcid == ProfileType.Profile.ordinal())
				throw new RuntimeException("Profile does not linked to existing chain - BAD");

			// The new chain is saved into whichever record the source points at, so the next
			// getActionChainId call returns its id.
			final ActionChain ac = (ActionChain) DataStore.getInstance().actionChainStore.load(curatedConnection);

			if (srcid == ProfileType.List.ordinal())
			{
				numberList.entryList.actionChainId = ac.chain._id;
				numberList.entryList.save(curatedConnection);
			}
			else if (srcid == ProfileType.ProfileList.ordinal())
			{
				item.actionChainId = ac.chain._id;
				item.save(curatedConnection);
			}
			else
				throw new RuntimeException("Unknown useActionsFrom value = " + srcid);
		}
	}

	@Override
	public final long getPriority()
	{
		return item.prio;
	}

	@Override
	public final long setPriority(final long priority)
	{
		final long old = item.prio;
		item.prio = priority;
		return old;
	}
}
