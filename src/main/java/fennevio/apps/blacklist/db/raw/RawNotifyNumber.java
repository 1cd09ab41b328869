/*
 * Persistent num_notify row holding a number, a counter that starts at 0 and a shouldNotify flag
 * that starts true for new rows.
 */
package fennevio.apps.blacklist.db.raw;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.Table;

@Table(name="num_notify")
public class RawNotifyNumber extends PersistentDbObject {

    public final static String _number = "number";
    public final static String _ncount = "ncount";
    public final static String _shouldNotify = "shouldNotify";


    @Column
    public String number = "";

    @Column
    public int ncount = 0;

    @Column
    public boolean shouldNotify = true;

}
