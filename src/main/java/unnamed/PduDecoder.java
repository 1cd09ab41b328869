package unnamed;

import java.util.HashMap;

/**
 * Decodes WSP values of a WAP push PDU. Each decode method reads at a position and keeps what it
 * read (getValue, getValueString) and how many bytes it took (getDecodedLength).
 */
public final class PduDecoder {
    /** Well-known content types (WSP assigned numbers) that push messages use. */
    private static final HashMap<Integer, String> CONTENT_TYPES = new HashMap<Integer, String>();

    static {
        CONTENT_TYPES.put(0x00, "*/*");
        CONTENT_TYPES.put(0x01, "text/*");
        CONTENT_TYPES.put(0x02, "text/html");
        CONTENT_TYPES.put(0x03, "text/plain");
        CONTENT_TYPES.put(0x2E, "application/vnd.wap.sic");
        CONTENT_TYPES.put(0x30, "application/vnd.wap.slc");
        CONTENT_TYPES.put(0x32, "application/vnd.wap.coc");
        CONTENT_TYPES.put(0x3E, "application/vnd.wap.mms-message");
    }

    private final byte[] pdu;
    private long value;
    private String valueString;
    private int decodedLength;
    private HashMap contentParameters;

    public PduDecoder(byte[] pdu) {
        this.pdu = pdu;
    }

    /**
     * A uintvar: 7 bits a byte, the high bit set on all but the last byte (at most 5 bytes).
     */
    public final boolean decodeLength(int pos) {
        long result = 0;
        int index = pos;
        while (index < pdu.length && index - pos < 5) {
            int b = pdu[index++] & 0xFF;
            result = (result << 7) | (b & 0x7F);
            if ((b & 0x80) == 0) {
                value = result;
                decodedLength = index - pos;
                return true;
            }
        }
        return false;
    }

    /**
     * A Content-type-value: a well-known type (short integer), a text, or a value length followed
     * by the media type and its parameters (the parameters are skipped).
     */
    public final boolean decodeContentType(int pos) {
        contentParameters = new HashMap();
        if (pos >= pdu.length) {
            return false;
        }
        int first = pdu[pos] & 0xFF;
        if (first >= 0x20) {
            int end = decodeMediaType(pos);
            if (end < 0) {
                return false;
            }
            decodedLength = end - pos;
            return true;
        }
        int lengthBytes;
        long length;
        if (first == 0x1F) {
            if (!decodeLength(pos + 1)) {
                return false;
            }
            lengthBytes = 1 + decodedLength;
            length = value;
        } else {
            lengthBytes = 1;
            length = first;
        }
        if (pos + lengthBytes + length > pdu.length || decodeMediaType(pos + lengthBytes) < 0) {
            return false;
        }
        decodedLength = (int) (lengthBytes + length);
        return true;
    }

    /**
     * @return the position after the media type, or -1
     */
    private int decodeMediaType(int pos) {
        int first = pdu[pos] & 0xFF;
        if (first >= 0x80) {
            value = first & 0x7F;
            valueString = CONTENT_TYPES.get((int) value);
            return pos + 1;
        }
        int end = pos;
        while (end < pdu.length && pdu[end] != 0) {
            end++;
        }
        if (end >= pdu.length) {
            return -1;
        }
        value = 0;
        valueString = new String(pdu, pos, end - pos);
        return end + 1;
    }

    public final long getValue() {
        return value;
    }

    public final String getValueString() {
        return valueString;
    }

    public final int getDecodedLength() {
        return decodedLength;
    }

    public final HashMap getContentParameters() {
        return contentParameters;
    }
}
