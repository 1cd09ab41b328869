/*
 * Persistent profiles row holding a profile's name and an action chain id that has no default, so
 * a new profile starts at 0.
 */
package fennevio.apps.blacklist.db.raw;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.Table;

@Table(name="profiles")
public class RawProfile extends PersistentDbObject {

    public final static String _name = "name";
    public final static String _actionChainId = "actionChainId";


    @Column
    public String name;

    @Column
    public int actionChainId;


}
