/*
 * Persistent call_counter row pairing a number with a count and a time value, indexed on number
 * for lookups; the constants name the columns for queries.
 */
package fennevio.apps.blacklist.db.raw;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.IndexColumn;
import unnamed.Table;
import unnamed.TableIndex;
import unnamed.TableIndexes;

@Table(name="call_counter")
@TableIndexes(indexes=@TableIndex(name="call_number", columns=@IndexColumn(name="number")))
public class RawCallCounter extends PersistentDbObject {

    public final static String _number = "number";
    public final static String _count = "count";
    public final static String _time = "time";

    @Column
    public String number;

    @Column
    public long count;

    @Column
    public long time;

}
