/*
 * Stores one part of a multipart SMS, indexed by sender number and reference number, with its
 * sequence position, total part count, body and destination port. The SmsPart constructor copies
 * those fields from the part. onBeforeWrite serializes the attached SmsPart into rawSms, and
 * onAfterLoad rebuilds it from rawSms, so the whole part survives a trip through the database.
 */
package fennevio.apps.blacklist.db.raw;

import fennevio.lib.phone.SmsPart;

import tiny.lib.misc.utils.StringUtils;
import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.IndexColumn;
import unnamed.Table;
import unnamed.TableIndex;
import unnamed.TableIndexes;

@Table(name="sms_parts")
@TableIndexes(indexes=@TableIndex(name="sms_parts_key", columns={@IndexColumn(name="number"), @IndexColumn(name="refNumber")}))
public class RawSmsPart extends PersistentDbObject {

    public final static String _number = "number";
    public final static String _refNumber = "refNumber";
    public final static String _seqNumber = "seqNumber";
    public final static String _partsCount = "partsCount";
    public final static String _body = "body";
    public final static String _dstPort = "dstPort";
    public final static String _rawSms = "rawSms";


    @Column
    public String number;

    @Column
    public int refNumber;

    @Column
    public int seqNumber;

    @Column
    public int partsCount;

    @Column
    public String body;

    @Column
    public int dstPort;

    public SmsPart sms;


    @Column
    public String rawSms;


    // Leaves every field unset; sms stays null until onAfterLoad finds a non-empty rawSms.
    public RawSmsPart() { }

    public RawSmsPart(SmsPart sms) {
        this.sms = sms;
        this.number = sms.getNumber();
        this.refNumber = sms.getRefNumber();
        this.seqNumber = sms.getSeqNumber();
        this.partsCount = sms.getPartsCount();
        this.body = sms.getBody();
        this.dstPort = sms.getDstPort();

    }

    @Override
    protected final void onBeforeWrite() {
        super.onBeforeWrite();
        // Without an attached SmsPart, rawSms keeps whatever value it already had.
        if (this.sms != null) {
            this.rawSms = this.sms.serialize();
        }
    }

    @Override
    protected final void onAfterLoad() {
        super.onAfterLoad();
        // A null or empty rawSms leaves sms as it was.
        if (! StringUtils.isEmpty((CharSequence) this.rawSms)) {
            this.sms = SmsPart.fromString(this.rawSms);
        }
    }
}
