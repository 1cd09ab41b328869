/*
 * Blacklist entry for a contact group: the single name string fills both BlacklistEntry
 * constructor arguments, and the entry type is fixed to Group.
 */
package fennevio.apps.blacklist.utils;

import fennevio.apps.blacklist.db.raw.EntryType;

public final class GroupEntry extends BlacklistEntry
{

    public int groupId;

    /**
     * Members of the contact group (the summary's summ_count).
     */
    public int contactsCount;

    public GroupEntry(String paramString)
    {
        // The group id defaults to 0 when only a name is given.
        this(paramString, 0);
    }

    public GroupEntry(String paramString, int paramInt)
    {
        super(paramString, paramString);
        this.groupId = paramInt;
        this.entryType = EntryType.Group;
    }
}
