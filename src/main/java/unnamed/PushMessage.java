/*
 * Carries the parts of a decoded push PDU: content type, transaction id, PDU type, raw header
 * bytes, body and content-type parameters. The body is turned into PduHeaders only when getPayload
 * is first called.
 */
package unnamed;

import java.util.HashMap;

public final class PushMessage {
    public final String contentType;
    public final int transactionId;
    public final int messageType;
    public final byte[] headerBytes;
    public final byte[] body;
    public final HashMap headers;
    private boolean payloadParsed;
    private PduHeaders payload;

    public PushMessage(String contentType, int transactionId, int messageType, byte[] headerBytes,
                       byte[] body, HashMap headers) {
        this.contentType = contentType;
        this.transactionId = transactionId;
        this.messageType = messageType;
        this.headerBytes = headerBytes;
        this.body = body;
        this.headers = headers;
    }

    /**
     * The flag is set after parsing, so a null result is cached too. An exception from the parser
     * leaves the flag unset, and the next call parses again.
     */
    public final PduHeaders getPayload() {
        if (!payloadParsed) {
            if (!payloadParsed) {
                payload = new PayloadParser(body).parse();
                payloadParsed = true;
            }
        }
        return payload;
    }

}
