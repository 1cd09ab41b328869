/*
 * Persistent row in action_chains holding a chain's name and whether it is public; the underscore
 * constants give the column names for queries.
 */
package fennevio.apps.blacklist.db.raw;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.Table;

@Table(name="action_chains")
public class RawActionChain extends PersistentDbObject {

    public final static String _isPublic = "isPublic";
    public final static String _name = "name";


    @Column
    public boolean isPublic;

    @Column
    public String name;

}
