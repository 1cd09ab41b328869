package unnamed;

/**
 * Reads the headers of an MMS PDU (the body of an application/vnd.wap.mms-message push): the
 * message type (field 140) and the sender (field 137). Other fields are skipped.
 */
public final class PayloadParser {
    private final byte[] pdu;
    private int pos;

    public PayloadParser(byte[] pdu) {
        this.pdu = pdu;
    }

    /**
     * @return the headers, or null when the PDU does not start with a message type
     */
    public final PduHeaders parse() {
        if (pdu == null || pdu.length < 2 || (pdu[0] & 0xFF) != 0x8C) {
            return null;
        }
        PduHeaders headers = new PduHeaders();
        try {
            while (pos < pdu.length) {
                int field = pdu[pos++] & 0xFF;
                if (field < 0x80) {
                    // not a well-known field: the rest cannot be read
                    break;
                }
                if (field == 140) {
                    headers.setIntValue(pdu[pos++] & 0xFF, 140);
                } else if (field == 137) {
                    readFrom(headers);
                } else {
                    skipValue();
                }
            }
        } catch (WapFormatException e) {
            Logger.warn("PayloadParser.parse(): %s", e.getMessage());
            return null;
        } catch (RuntimeException e) {
            Logger.warn("PayloadParser.parse(): malformed PDU", e);
        }
        return headers;
    }

    /**
     * From-value = Value-length (Address-present-token Encoded-string-value | Insert-address-token)
     */
    private void readFrom(PduHeaders headers) {
        int end = readValueLength();
        end += pos;
        if ((pdu[pos] & 0xFF) == 0x80) {
            pos++;
            headers.setAddress(readEncodedString(), 137);
        }
        pos = end;
    }

    /**
     * Encoded-string-value = Text-string | Value-length Char-set Text-string
     */
    private EncodedAddress readEncodedString() {
        int charset = 106;
        int first = pdu[pos] & 0xFF;
        if (first < 0x20) {
            int length = readValueLength();
            int end = pos + length;
            charset = (int) readInteger();
            EncodedAddress address = new EncodedAddress(charset, readText());
            pos = end;
            return address;
        }
        return new EncodedAddress(charset, readText());
    }

    private byte[] readText() {
        int start = pos;
        if ((pdu[start] & 0xFF) == 0x7F) {
            // quote character before a text that starts with a high byte
            start++;
        }
        int end = start;
        while (pdu[end] != 0) {
            end++;
        }
        byte[] text = new byte[end - start];
        System.arraycopy(pdu, start, text, 0, text.length);
        pos = end + 1;
        return text;
    }

    /** Short-integer or Long-integer. */
    private long readInteger() {
        int first = pdu[pos++] & 0xFF;
        if (first >= 0x80) {
            return first & 0x7F;
        }
        long result = 0;
        for (int i = 0; i < first; i++) {
            result = (result << 8) | (pdu[pos++] & 0xFF);
        }
        return result;
    }

    private int readValueLength() {
        int first = pdu[pos++] & 0xFF;
        if (first < 0x1F) {
            return first;
        }
        PduDecoder decoder = new PduDecoder(pdu);
        if (first != 0x1F || !decoder.decodeLength(pos)) {
            throw new IllegalStateException("bad value length");
        }
        pos += decoder.getDecodedLength();
        return (int) decoder.getValue();
    }

    /** Skips one value of any field: a length-prefixed value, a text, or a short integer. */
    private void skipValue() {
        int first = pdu[pos] & 0xFF;
        if (first <= 0x1F) {
            int length = readValueLength();
            pos += length;
        } else if (first < 0x80) {
            readText();
        } else {
            pos++;
        }
    }
}
