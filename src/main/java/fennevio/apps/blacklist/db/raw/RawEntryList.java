/*
 * Persistent lists row holding a list's name and an action chain id, which is -1 by both the field
 * default and the column default.
 */
package fennevio.apps.blacklist.db.raw;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.Table;

@Table(name="lists")
public class RawEntryList extends PersistentDbObject {

    public final static String _name = "name";
    public final static String _actionChainId = "actionChainId";

    @Column
    public String name;


    @Column(defaultValue="-1")
    public int actionChainId = -1;

}
