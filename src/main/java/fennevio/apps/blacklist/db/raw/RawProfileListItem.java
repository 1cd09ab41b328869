/*
 * Links a list to a profile with an ordering prio and a disabled flag, and records which action
 * chain applies. useActionsFrom stores a ProfileType ordinal that defaults to Profile, and
 * actionChainId defaults to -1.
 */
package fennevio.apps.blacklist.db.raw;

import fennevio.apps.blacklist.utils.ProfileType;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.Table;

@Table(name="profile_lists")
public class RawProfileListItem extends PersistentDbObject {

    public final static String _profileId = "profileId";
    public final static String _listId = "listId";
    public final static String _useActionsFrom = "useActionsFrom";
    public final static String _actionChainId = "actionChainId";
    public final static String _prio = "prio";
    public final static String _disabled = "disabled";



    @Column
    public int profileId;

    @Column
    public int listId;

    @Column
    public long prio;


    @Column(defaultValue="-1")
    public int actionChainId = -1;

    /**
     * Stored as an ordinal, so reordering the ProfileType constants changes the meaning of saved
     * rows.
     */
    @Column
    public int useActionsFrom = ProfileType.Profile.ordinal();


    @Column(defaultValue="0")
    public boolean disabled = false;


}
