/*
 * Splits a raw WAP push PDU into transaction id, type, header block and body, returning a
 * PushMessage or null after logging a warning on any format problem. Byte 0 is read as the
 * transaction id and byte 1 as the PDU type. A header length is decoded from offset 2, followed by
 * headers that begin with the content type, and then the body.
 */
package unnamed;

public final class PushParser {

    public static PushMessage parse(byte[] pdu) {
        PushMessage pushMessage = null;
        if (pdu == null || pdu.length < 3) {
            Logger.warn("Received PDU. Length error.");
            return pushMessage;
        }
        int transactionId = pdu[0] & 0xFF; //Support values 0~255
        int pduType = pdu[1] & 0xFF;
        // only push PDU types are accepted
        if (pduType != 6 && pduType != 7) {
            Logger.warn("Received non-PUSH WAP PDU. Type = %s", pduType);
            return pushMessage;
        }
        PduDecoder pduDecoder = new PduDecoder(pdu);
        if (!pduDecoder.decodeLength(2)) {
            Logger.warn("Received PDU. Header Length error.");
            return pushMessage;
        }
        int headerLength = (int) pduDecoder.getValue();
        // Headers begin right after the encoded length field; if that field takes one byte,
        // headerStartPos is 3.
        int headerStartPos = pduDecoder.getDecodedLength() + 2;
        if (!pduDecoder.decodeContentType(headerStartPos)) {
            Logger.warn("Received PDU. Header Content-Type error.");
            return pushMessage;
        }
        String contentType = pduDecoder.getValueString();
        pduDecoder.getValue();
        pduDecoder.getDecodedLength();
        // Compares against the remaining bytes by subtraction so a large headerLength cannot
        // overflow. For example, a 20-byte PDU with headers starting at 3 accepts lengths up to
        // 17.
        if (headerLength < 0 || headerStartPos > pdu.length || headerLength > pdu.length - headerStartPos) {
            Logger.warn("Received PDU. Header Length error.");
            return pushMessage;
        }
        byte[] headers = new byte[headerLength];
        System.arraycopy(pdu, headerStartPos, headers, 0, headers.length);
        int dataLength;
        byte[] data;
        // For this content type the body is the whole PDU, headers included. Otherwise the body is
        // what follows the header block, for example 20 - (3 + 5) = 12 bytes.
        if (contentType != null && contentType.equals("application/vnd.wap.coc")) {
            data = pdu;
        } else {
            dataLength = pdu.length - (headerStartPos + headerLength);
            data = new byte[dataLength];
            System.arraycopy(pdu, headerStartPos + headerLength, data, 0, data.length);
        }
        // A null content type still fails here, after the copies above.
        if (contentType == null) {
            Logger.warn("Header Content-Type error.");
            return pushMessage;
        }
        pushMessage = new PushMessage(contentType, transactionId, pduType, headers, data, pduDecoder.getContentParameters());
        return pushMessage;
    }

}
