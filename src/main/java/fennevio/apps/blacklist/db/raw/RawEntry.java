/*
 * Persists one list entry: its list id, number text, name, generated-name flag and kind. The
 * EntryType is stored as the int column entryType and restored on load. Both the write hook and
 * the load hook refresh the unsaved derived number fields.
 */
package fennevio.apps.blacklist.db.raw;

import fennevio.apps.blacklist.utils.NumberUtils;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.Table;

@Table(name="entries")
public class RawEntry extends PersistentDbObject {

    public final static String _listId = "listId";
    public final static String _number = "number";
    public final static String _name = "name";
    public final static String _isGenName = "isGenName";
    public final static String _entryType = "entryType";


    @Column
    public int listId;

    @Column
    public String number;

    /**
     * Not a column. It is saved through entryType, and a null value is written as Number's code.
     */
    public EntryType type = EntryType.Number;

    @Column
    public String name;

    @Column
    public boolean isGenName;


    /**
     * Derived from number and not saved; they are recomputed only on load and before each write,
     * so they go stale after number changes until one of those runs.
     */
    public String numberFormatted;
    public String numberLowercase;
    public boolean isNumberLike;


    private void updateNumberFields() {
        this.numberFormatted = NumberUtils.formatNumber(this.number);
        this.numberLowercase = (this.number == null ? "" : this.number.toLowerCase());

        // isNumberLike is recomputed only for Number entries; for any other type it keeps its
        // previous value.
        if (this.type == EntryType.Number) {
            this.isNumberLike = NumberUtils.isNumberLike(this.number);
        }
    }


    @Column
    private int entryType;

    @Override
    protected final void onBeforeWrite() {
        super.onBeforeWrite();
        this.entryType = (this.type != null ? this.type.code : EntryType.Number.code);
        this.updateNumberFields();
    }

    @Override
    protected final void onAfterLoad() {
        super.onAfterLoad();
        this.type = EntryType.fromCode(this.entryType);
        this.updateNumberFields();
    }

}
