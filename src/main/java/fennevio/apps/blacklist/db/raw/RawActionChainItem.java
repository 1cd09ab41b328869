/*
 * Persists one step of an action chain: its chain id, its position (prio), its action type and its
 * text parameters. onAfterLoad turns the stored type id into actionType, and onBeforeWrite turns
 * it back, defaulting to Block, so callers work with actionType while the row is loaded. The typed
 * getters and setters store ints and booleans as decimal strings and an int array as formatted
 * text in the first data column, with an in-memory cache for that array. getPriority and
 * setPriority expose prio through Prioritized.
 */
package fennevio.apps.blacklist.db.raw;

import android.util.SparseArray;

import fennevio.apps.blacklist.actions.ActionSettings;
import fennevio.apps.blacklist.actions.ActionType;

import tiny.lib.misc.utils.ArrayUtils;
import tiny.lib.sorm.PersistentDbObject;
import tiny.lib.sorm.Prioritized;

import unnamed.Column;
import unnamed.Table;

/**
 * One action in a chain. The action type is stored as an int id, and its parameters go into
 * fifteen generic string columns that are read and written through the typed ActionSettings accessors
 * using 1-based field indexes.
 */
@Table(name="action_items")
public class RawActionChainItem extends PersistentDbObject implements ActionSettings, Prioritized {

    /**
     * Column names for building queries. Each must match the field it mirrors, because
     * dataFieldName hands these strings out for indexes 1 to 15.
     */
    public final static String _chainId = "chainId";
    public final static String _data1 = "data1";
    public final static String _data2 = "data2";
    public final static String _data3 = "data3";
    public final static String _data4 = "data4";
    public final static String _data5 = "data5";
    public final static String _data6 = "data6";
    public final static String _data7 = "data7";
    public final static String _data8 = "data8";
    public final static String _data9 = "data9";
    public final static String _data10 = "data10";
    public final static String _data11 = "data11";
    public final static String _data12 = "data12";
    public final static String _data13 = "data13";
    public final static String _data14 = "data14";
    public final static String _data15 = "data15";

    public final static String _prio = "prio";
    public final static String _type = "type";


    @Column
    public int chainId;

    /**
     * Ordering key within the chain, read and written through getPriority and setPriority at the
     * end of the class.
     */
    @Column
    public long prio;

    /**
     * Persisted form of actionType. It is overwritten from actionType in onBeforeWrite and decoded
     * in onAfterLoad, and no other code in this class touches it.
     */
    @Column
    private int type;

    /**
     * Generic parameter slots whose meaning depends on the action type; in this class they are
     * reached only through the 1-based index switches below.
     */
    @Column
    private String data1;

    @Column
    private String data2;

    @Column
    private String data3;

    @Column
    private String data4;

    @Column
    private String data5;

    @Column
    private String data6;

    @Column
    private String data7;

    @Column
    private String data8;

    @Column
    private String data9;

    @Column
    private String data10;

    @Column
    private String data11;

    @Column
    private String data12;

    @Column
    private String data13;

    @Column
    private String data14;

    @Column
    private String data15;


    // Not saved

    public ActionType actionType;


    protected final void onAfterLoad() {
        super.onAfterLoad();
        this.actionType = ActionType.fromTypeId(this.type);
    }

    /**
     * A null actionType is replaced by Block before its id is copied, so the type column always
     * receives a valid id.
     */
    protected final void onBeforeWrite() {
        super.onBeforeWrite();

        if (this.actionType == null)
            this.actionType = ActionType.Block;

        this.type = this.actionType.typeId;
    }


    /**
     * Maps a 1-based index to its column name so callers can query a parameter column; for
     * example, 3 gives "data3". An index of 0, 16 or any negative value throws
     * IndexOutOfBoundsException.
     */
    public static String dataFieldName(int fieldIndex) {
        String dataField = null;

        switch (fieldIndex) {
            case 1:
                dataField = _data1;
                break;
            case 2:
                dataField = _data2;
                break;
            case 3:
                dataField = _data3;
                break;
            case 4:
                dataField = _data4;
                break;
            case 5:
                dataField = _data5;
                break;
            case 6:
                dataField = _data6;
                break;
            case 7:
                dataField = _data7;
                break;
            case 8:
                dataField = _data8;
                break;
            case 9:
                dataField = _data9;
                break;
            case 10:
                dataField = _data10;
                break;
            case 11:
                dataField = _data11;
                break;
            case 12:
                dataField = _data12;
                break;
            case 13:
                dataField = _data13;
                break;
            case 14:
                dataField = _data14;
                break;
            case 15:
                dataField = _data15;
                break;
            default:
                throw new IndexOutOfBoundsException("Chain item does not have data field " + fieldIndex);
        }

        return dataField;
    }


    /**
     * Uses the same 1-based mapping as dataFieldName but returns the field's value, which is null
     * for a slot never set.
     */
    private String getDataValue(int fieldIndex) {
        String value = null;

        switch (fieldIndex) {
            case 1:
                value = this.data1;
                break;
            case 2:
                value = this.data2;
                break;
            case 3:
                value = this.data3;
                break;
            case 4:
                value = this.data4;
                break;
            case 5:
                value = this.data5;
                break;
            case 6:
                value = this.data6;
                break;
            case 7:
                value = this.data7;
                break;
            case 8:
                value = this.data8;
                break;
            case 9:
                value = this.data9;
                break;
            case 10:
                value = this.data10;
                break;
            case 11:
                value = this.data11;
                break;
            case 12:
                value = this.data12;
                break;
            case 13:
                value = this.data13;
                break;
            case 14:
                value = this.data14;
                break;
            case 15:
                value = this.data15;
                break;
            default:
                throw new IndexOutOfBoundsException("Chain item does not have data field " + fieldIndex);
        }

        return value;
    }

    /**
     * Writes one slot by index and stores null as is. An index outside 1 to 15 throws before any
     * field changes.
     */
    private void setDataValue(int fieldIndex, String value) {
        switch (fieldIndex) {
            case 1:
                this.data1 = value;
                break;
            case 2:
                this.data2 = value;
                break;
            case 3:
                this.data3 = value;
                break;
            case 4:
                this.data4 = value;
                break;
            case 5:
                this.data5 = value;
                break;
            case 6:
                this.data6 = value;
                break;
            case 7:
                this.data7 = value;
                break;
            case 8:
                this.data8 = value;
                break;
            case 9:
                this.data9 = value;
                break;
            case 10:
                this.data10 = value;
                break;
            case 11:
                this.data11 = value;
                break;
            case 12:
                this.data12 = value;
                break;
            case 13:
                this.data13 = value;
                break;
            case 14:
                this.data14 = value;
                break;
            case 15:
                this.data15 = value;
                break;
            default:
                throw new IndexOutOfBoundsException("Chain item does not have data field " + fieldIndex);
        }
    }


    /**
     * Parses the slot as a decimal int, and null, empty or non-numeric text returns def; for
     * example, "abc" with def 5 gives 5. Every Exception is caught, so an out-of-range index also
     * returns def here instead of throwing.
     */
    @Override
    public final int getInt(int fieldIndex, int def) {
        int value = def;

        try {
            value = Integer.parseInt(this.getDataValue(fieldIndex));
        } catch (Exception ex) {
            // ignore
        }

        return value;
    }

    @Override
    public final void setInt(int fieldIndex, int value) {
        this.setDataValue(fieldIndex, Integer.toString(value));
    }

    /**
     * Returns an empty string instead of null for an unset slot, but an invalid index still
     * throws.
     */
    @Override
    public final String getString(int fieldIndex) {
        String value = this.getDataValue(fieldIndex);

        if (value == null) {
            value = "";
        }

        return value;
    }

    @Override
    public final void setString(int fieldIndex, String value) {
        this.setDataValue(fieldIndex, value);
    }

    /**
     * Values are written as "1" or "0", and any parsed value above zero reads as true, so "2" is
     * true and "-1" false. Unparsable text falls back to def, passed to getInt as 1 or 0.
     */
    @Override
    public final boolean getBoolean(int fieldIndex, boolean def) {
        return (this.getInt(fieldIndex, def ? 1 : 0) > 0);
    }

    @Override
    public final void setBoolean(int fieldIndex, boolean value) {
        this.setDataValue(fieldIndex, Integer.toString((value ? 1 : 0)));
    }

    /**
     * Parsed int arrays keyed by field index; only index 1 is used, and an entry stays until
     * setIntArray replaces it.
     */
    private SparseArray intArrayCache = new SparseArray(3);

    /**
     * Always reads data1. On a cache miss, a null slot yields def, text is parsed with def as
     * fallback, and a null result becomes an empty array. The result is cached, so later calls
     * return that same array instance and ignore a different def.
     */
    @Override
    public final int[] getIntArray(int[] def) {
        final int fieldIndex = 1;

        int[] values = (int[])intArrayCache.get(fieldIndex);

        if (values == null) {
            String strval = this.getDataValue(fieldIndex);
            if (strval == null) {
                values = def;
            } else {
                values = ArrayUtils.parseIntArray(strval, def);
            }

            if (values == null) {
                values = new int[0];
            }

            intArrayCache.put(fieldIndex, values);
        }

        return values;
    }

    /**
     * Caches the given array instance itself and writes its formatted text to data1. Null or empty
     * input is cached as a zero-length array and stored as an empty string.
     */
    @Override
    public final void setIntArray(int[] values) {
        if (values == null) {
            values = new int[0];
        }

        intArrayCache.put(1, values);

        if (values.length == 0) {
            this.setDataValue(1, "");
        } else {
            this.setDataValue(1, ArrayUtils.formatIntArray(values));
        }
    }


    @Override
    public final long getPriority() {
        return this.prio;
    }

    /**
     * Returns the value being replaced; for example, with prio 10, setPriority(20) returns 10.
     */
    @Override
    public final long setPriority(long prio) {
        long oldPrio = this.prio;
        this.prio = prio;
        return oldPrio;
    }

}
