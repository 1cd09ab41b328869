/*
 * Persists queued call or SMS events for a number, with time, cached name, group key and the list
 * and profile recorded as reasons. The ReasonType lives in the unsaved itemType field and is
 * stored as its int code in type, and a null itemType is written as Call. The table is indexed on
 * number and type together.
 */
package fennevio.apps.blacklist.db.raw;

import fennevio.apps.blacklist.actions.ReasonType;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.IndexColumn;
import unnamed.Table;
import unnamed.TableIndex;
import unnamed.TableIndexes;

@Table(name="private_queue")
@TableIndexes(indexes=@TableIndex(name="private_queue_number", columns={@IndexColumn(name="number"), @IndexColumn(name="type")}))
public class RawPrivateQueue extends PersistentDbObject {

    public final static String _number = "number";
    public final static String _type = "type";
    public final static String _time = "time";
    public final static String _cachedName = "cachedName";
    public final static String _noGenName = "noGenName";
    public final static String _groupKey = "groupKey";
    public final static String _reasonList = "reasonList";
    public final static String _reasonProfile = "reasonProfile";


    @Column
    public String number;

    @Column
    public long time;

    // Holds itemType's code and is overwritten from itemType before every write.
    @Column
    private int type;

    @Column
    public String cachedName;

    @Column
    public String noGenName;

    @Column
    public String groupKey;

    @Column
    public String reasonList;

    @Column
    public String reasonProfile;


    // Not a column. It is written through type, so it must be set before saving, or the row is
    // stored as Call.
    public ReasonType itemType;


    @Override
    protected final void onBeforeWrite() {
        super.onBeforeWrite();

        if (this.itemType == null)
            this.itemType = ReasonType.Call;

        this.type = this.itemType.code;
    }

    @Override
    protected final void onAfterLoad() {
        super.onAfterLoad();
        // The stored int is mapped back through ReasonType.fromCode on load.
        this.itemType = ReasonType.fromCode(type);
    }

}
