package fennevio.apps.blacklist.phone;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawSmsPart;
import fennevio.lib.phone.SmsPart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.sorm.Session;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;

import unnamed.EncodedAddress;
import unnamed.Logger;
import unnamed.PduHeaders;
import unnamed.PushMessage;
import unnamed.PushParser;

/**
 * An sms assembled from one or more sms parts
 *
 */
public final class MultipartSms 
{
    /**
     * Comparator for use to sort out of order sms parts
     */
    private static final Comparator seqComparator = new SmsPartComparator();

    
    /**
     * Array of extracted sms parts
     */
    public final ArrayList parts = new ArrayList();

    
    /**
     * true if this look like a special push sms
     */
    public final boolean wapPush;

    
    /**
     * Optional parsed push message
     */
    public final PushMessage pushMessage;

    
    /**
     * Flag indicating that this sms is actually a MMS notification
     */
    public final boolean isMms;

    
    /**
     * normalised address of this sms
     */
    public final String address;

    
    /**
     * Body populated from all sms parts
     */
    public final String body;

    
    /**
     * address from which wap push arrived
     */
    private String wapFrom;

    
    /**
     * A push that is no MMS notification (e.g. a service indication): it has no sender to match,
     * so it is delivered unmatched
     */
    public final boolean trusted;

    
    /**
     * Match even a trusted message; nothing sets it
     */
    public final boolean forceCheck = false;

    
    
    /**
     * Internal constructor from single sms part
     * 
     * @param part sms part to initialize with
     */
    private MultipartSms(SmsPart part) {
        // A part that belongs to a multipart message must go through fromSmsPart, which collects
        // its siblings first. This constructor only accepts self-contained parts.
        if (part.isMultipart()) { throw new RuntimeException("Can't create MultipartSms from single sms part"); }
        parts.add(part);

        // we can already check this sms for push data
        wapPush = firstPartIsSpecial();
        // The order of these calls matters. buildPushMessage reads wapPush and may set wapFrom,
        // and computeIsMms and getAddress both read wapFrom, so none of them may move above
        // wapPush.
        pushMessage = buildPushMessage();
        isMms = computeIsMms();
        trusted = wapPush && !isMms;

        address = getAddress();
        body = buildBody();
    }

    /**
     * Internal constructor from address and body
     * 
     * @param normalizedAddress normalized phone address
     * @param body message body
     */
    private MultipartSms(String normalizedAddress, String body) {
        // Artificial messages have no parts, so nothing here may call getAddress, which reads
        // parts.get(0).
        this.body = body;
        address = normalizedAddress;

        // no push data for artificial ones
        wapPush = false;
        isMms = false;
        trusted = false;
        pushMessage = null;
    }

    /**
     * Internal constructor from arraylist of sms parts
     * 
     * @param arr
     *            array list to construct multipart sms from
     */
    private MultipartSms(ArrayList arr) {
        // we need to assemble sms properly
        Collections.sort(arr, seqComparator);

        // The sort above must run before this loop so that parts, and therefore the body, follow
        // sequence order. Any entry with a null sms aborts construction.
        for (RawSmsPart it : (ArrayList<RawSmsPart>) arr) {
            if (it.sms == null) { throw new NullPointerException("RawSmsPart.sms"); }
            parts.add(it.sms);
        }

        // we can already check this sms for push data
        wapPush = firstPartIsSpecial();
        // Same ordering rule as in the single-part constructor: wapPush first, then the push
        // message (which sets wapFrom), then the readers of wapFrom.
        pushMessage = buildPushMessage();
        isMms = computeIsMms();
        trusted = wapPush && !isMms;

        address = getAddress();
        body = buildBody();
    }


    /**
     * Get address from this sms
     * 
     * @return adress from this sms
     */
    private String getAddress() {
        // For a push the address is the sender from the MMS headers, not the first part's number.
        // A null value becomes an empty string. parts must not be empty.
        return StringUtils.nullToEmpty(wapPush ? wapFrom : ((SmsPart) parts.get(0)).getNumber());
    }


    /**
     * Builds body string from all retrieved sms parts
     * 
     * @return sms body
     */
    private String buildBody() {
        StringBuilder sb = new StringBuilder();

        // Parts are joined in list order, and null or empty texts are skipped.
        for (SmsPart it : (ArrayList<SmsPart>) parts) {
            String part = it.getText();
            if (!StringUtils.isEmpty(part)) {
                sb.append(part);
            }
        }

        String bodyStr = sb.toString();

        // mms notifications get a placeholder body
        if (pushMessage != null) {
            // Whenever a push message survived parsing, the placeholder string replaces the
            // concatenated text.
            bodyStr = App.getString(R.string.mms_notification_fake_body);
        }

        Logger.debug("MultipartSms.getBody()=%s", bodyStr);
        return bodyStr;
    }


    /**
     * Set in constructor to pulbicly seen variable
     * 
     * @return boolean flag - whether we've received special commands (e.g. WapPush)
     */
    private boolean firstPartIsSpecial() {
        return ((SmsPart) parts.get(0)).isSpecialCommand();
    }


    /**
     * Populates isMms
     */
    private boolean computeIsMms() {
        // This is true only when the first part is special, parsing yielded a message and a sender
        // was found. buildPushMessage already returns null when wapFrom is empty.
        return (wapPush && (pushMessage != null && !StringUtils.isEmpty(wapFrom)));
    }


    /**
     * Build push message from sms parts if needed
     * 
     * @return push message from sms parts if possible
     */
    private PushMessage buildPushMessage() {
        PushMessage msg = null;

        if (wapPush) {
            // The data payloads of all parts are concatenated in order before parsing, since one
            // push may span several parts.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                for (SmsPart it : (ArrayList<SmsPart>) parts) {
                    byte[] buffer = it.getData();
                    if (buffer != null) {
                        out.write(buffer);
                    }
                }
            } catch (IOException ignored) {
                // A write failure clears the buffer, so parsing is skipped rather than run on
                // partial data.
                out.reset();
            }

            byte[] buffer = out.toByteArray();
            // An empty concatenation is treated like no data at all, so the parser is never called
            // with zero bytes.
            buffer = (buffer != null && buffer.length == 0) ? null : buffer;

            msg = (buffer != null) ? PushParser.parse(buffer) : null;

            if (msg != null) {
                Logger.debug("wapPush mime=%s", msg.contentType);

                // if this is mms notification indication
                if (StringUtils.equal(msg.contentType, "application/vnd.wap.mms-message"))
                {
                    // then retrieve data needed
                    final PduHeaders hdr = msg.getPayload();
                    if (hdr != null)
                    {
                        final int msgType = hdr.messageType();
                        Logger.debug("wapPush msgType=%s", msgType);

                        // m-notification-ind, m-read-orig-ind and m-delivery-ind
                        if (msgType == 130 || msgType == 136 || msgType == 134)
                        {
                            final EncodedAddress from = hdr.from();
                            if (from != null)
                            {
                                String encodedAddress = from.getAddress();
                                Logger.debug("wapPush from=%s", encodedAddress);

                                // wapFrom is only set for these three message types, and only when
                                // a sender header is present.
                                wapFrom = encodedAddress;
                            }
                        }
                    }
                }
            }

            // A push without a sender is dropped: the method returns null, so the body keeps the
            // plain text and isMms stays false.
            if (StringUtils.isEmpty(wapFrom)) {
                Logger.debug("wapPush is not a mms");
                msg = null;
            }
        }

        return msg;
    }


    /**
     * Get Multipart sms from sms part - if sms part is not singlepart.
     *
     * @param part
     *            an sms part
     * @return parsed Multipart sms or null
     */
    public static synchronized MultipartSms fromSmsPart(SmsPart part) {
        // Returns null for a null part, for a part with neither a number nor a special command,
        // and while a multipart message is still incomplete. The static lock serialises arrivals,
        // so two parts of one message cannot both miss each other.
        MultipartSms mpSms = null;

        if (part != null && (part.hasNumber() || part.isSpecialCommand())) {
            if (part.isMultipart()) {

                // we need to decide whether we are going to filter using number or port
                final boolean byNumber = part.hasNumber();

                // Special-command parts are grouped by destination port (their command id), and
                // all others by sender number. Both groupings are combined with the reference
                // number.
                final String fieldName = (byNumber) ? "number" : "dstPort";
                final String fieldValue = (byNumber) ? part.getNumber() : Integer.toString(part.getCommandId());


                // get all parts with this number and ref_number from db, if present
                ArrayList arr = DbStorage.selectList(RawSmsPart.class, null, "seqNumber", fieldName + "=? AND"
                        + " refNumber=?", // selection
                        new String[] {
                            fieldValue,
                            Integer.toString(part.getRefNumber())
                        }); // selectionArgs

                // remember how many it is going to be
                final int neededParts = part.getPartCount();
                final int correspondingSeqNo = part.getSeqNumber();

                // A resent part whose seqNumber is already stored is not added again, so it cannot
                // count twice toward completion.
                boolean duplicate = false;
                for (RawSmsPart it : (ArrayList<RawSmsPart>) arr) {
                    if (it.seqNumber == correspondingSeqNo) {
                        duplicate = true;
                        break;
                    }
                }

                // only add the part if it is not a duplicate
                final RawSmsPart rawPart = (duplicate) ? null : new RawSmsPart(part);
                if (!duplicate) {
                    arr.add(rawPart);
                }

                // Completion is decided by the number of distinct sequence numbers reaching the
                // part count announced by this part.
                if (arr.size() >= neededParts) {
                    // all parts are there - remove the stored ones in a single transaction
                    final Session db = DatabaseManager.getWritableSession();
                    db.beginTransaction();
                    try {
                        for (RawSmsPart raw : (ArrayList<RawSmsPart>) arr) {
                            // Every stored part is deleted in one transaction (the new one was
                            // never stored). The message is built only after the transaction is
                            // marked successful.
                            if (raw != rawPart) raw.delete(db);
                        }
                        db.setTransactionSuccessful();
                        mpSms = new MultipartSms(arr);
                    } finally {
                        // This runs even if saving or construction throws. Without
                        // setTransactionSuccessful the writes are rolled back.
                        db.endTransaction();
                    }
                } else if (rawPart != null) {
                    // While parts are still missing, the newly created part is stored and null is
                    // returned.
                    rawPart.save();
                }

            } else {
                // A single-part message needs no database lookup.
                mpSms = new MultipartSms(part);
            }
        }

        return mpSms;
    }


    /**
     * Instantiates an binds new multipartsms from an address and a body
     * 
     * @param address normalized address to be associated with this sms
     * @param body message boyd
     * @return sms object
     */
    public static MultipartSms fromAddressAndBody(String address, String body) {
        return new MultipartSms(address, body);
    }
}
