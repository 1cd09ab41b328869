/*
 * Persists one call or SMS log record and tells registered observers when rows are added, changed
 * or removed. The item kind and call event kind are stored as int columns and converted to
 * LogItemType and CallEventType in the load and write hooks. insertRow, updateRow and deleteRow
 * wrap the base persistence calls and fire the shared static ObservableHelper only after a
 * successful change, so observers hear about changes made through any instance.
 */
package fennevio.apps.blacklist.db.raw;

import tiny.lib.misc.utils.ObservableHelper;
import tiny.lib.misc.utils.Observer;
import tiny.lib.sorm.Session;
import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.IndexColumn;
import unnamed.Table;
import unnamed.TableIndex;
import unnamed.TableIndexes;

@Table(name="log")
@TableIndexes(indexes=@TableIndex(name="log_type", columns={@IndexColumn(name="type"), @IndexColumn(name="date")}))
public class RawLogItem extends PersistentDbObject {

    public final static String _type = "type";
    public final static String _date = "date";
    public final static String _number = "number";
    public final static String _cachedType = "cachedType";
    public final static String _cachedName = "cachedName";
    public final static String _data = "data";
    public final static String _groupKey = "groupKey";
    public final static String _noGenName = "noGenName";
    public final static String _isReaded = "isReaded";
    public final static String _reasonList = "reasonList";
    public final static String _reasonProfile = "reasonProfile";
    public final static String _rawEventType = "rawEventType";

    // Static and shared by all instances. An observer added once hears about every log row until
    // removeObserver is called, and it stays referenced until then.
    private final static ObservableHelper observableHelper = new ObservableHelper();


    @Column
    private int type;

    @Column
    public String number;

    // Holds eventType's code, and the column default 0 decodes as Incoming on load.
    @Column(defaultValue = "0")
    private int rawEventType = 0;

    @Column
    public long date;

    @Column
    public String data;


    @Column
    public String cachedType;

    @Column
    public String cachedName;

    @Column
    public String noGenName = "";

    @Column(defaultValue="1")
    public boolean isReaded = true;

    @Column
    public String groupKey;

    @Column
    public String reasonList;

    @Column
    public String reasonProfile;


    // Not saved fields

    public LogItemType itemType;
    // itemType and eventType are restored from columns on load. isReaddenInst, isUnreadExists and
    // numberType have no columns and start from the values set here.
    public CallEventType eventType;
    public boolean isReaddenInst = true;
    public boolean isUnreadExists = false;
    public EntryType numberType;



    @Override
    protected final void onAfterLoad() {
        super.onAfterLoad();
        this.itemType = LogItemType.fromCode(type);
        this.eventType = CallEventType.fromCode(rawEventType);
    }

    @Override
    protected final void onBeforeWrite() {
        super.onBeforeWrite();
        // A null eventType is written as Missed, while an unknown stored code loads as Incoming,
        // so a saved item with no event type reads back as Missed.
        this.rawEventType = (this.eventType != null ? this.eventType.code : CallEventType.Missed.code);

        if (this.itemType == null) {
            this.itemType = LogItemType.Call;
        }

        // numberType gets a default only in memory, because it has no column.
        if (this.numberType == null) {
            this.numberType = EntryType.Number;
        }

        this.type = this.itemType.code;
    }

    public static void addObserver(Observer observer) {
        observableHelper.addObserver(observer);
    }

    public static void removeObserver(Observer observer) {
        observableHelper.removeObserver(observer);
    }

    @Override
    public final int insertRow(Session session, String table) {

        // Captured before super.insertRow, since that call may change whether the object counts as
        // new. Only a row that was new and got a positive row id triggers notifyAdded.
        final boolean isUpdate = !this.isNew();
        final int rowId = super.insertRow(session, table);
        if (rowId > 0 && !isUpdate) {
            observableHelper.notifyAdded(this);
        }
        return rowId;
    }

    @Override
    public final int updateRow(Session session, String table) {
        // Notifies only when at least one row was updated, so an update that matches nothing stays
        // silent.
        final int updatedRows = super.updateRow(session, table);
        if (updatedRows > 0) {
            observableHelper.notifyChanged(this);
        }
        return updatedRows;
    }

    @Override
    public final boolean deleteRow(Session session, String table) {
        final boolean result = super.deleteRow(session, table);
        if (result) {
            observableHelper.notifyRemoved(this);
        }
        return result;
    }
}
