package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * An address header value of an MMS PDU (an Encoded-string-value), e.g. "+15551234/TYPE=PLMN".
 */
public final class EncodedAddress {
    /** IANA MIBenum of the text's charset; 106 is UTF-8. */
    public final int charset;
    private final byte[] text;

    public EncodedAddress(int charset, byte[] text) {
        this.charset = charset;
        this.text = text;
    }

    public final String getString() {
        try {
            return new String(text, charset == 4 ? "ISO-8859-1" : "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(text);
        }
    }

    /**
     * The address without its "/TYPE=..." suffix.
     */
    public final String getAddress() {
        String value = getString();
        int type = value.indexOf("/TYPE=");
        return type >= 0 ? value.substring(0, type) : value;
    }

    @Override
    public final String toString() {
        return getString();
    }
}
