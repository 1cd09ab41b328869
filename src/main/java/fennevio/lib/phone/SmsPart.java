package fennevio.lib.phone;

import android.os.Bundle;
import android.os.Parcel;
import android.telephony.SmsMessage;

import unnamed.Logger;

/**
 * One SMS part as the daemon hands it over: the daemon's id for the part and its PDU. Number,
 * text and the concatenation and port data are read from the PDU.
 */
public final class SmsPart {
	/**
	 * The command that tells the daemon to hold (1) or deliver (0) a part: the part's id, then the
	 * flag. The first commit does not give its id; this one lies between the call verdict
	 * (0x260000) and the radio request (0x280000).
	 */
	public static final int COMMAND_HOLD = 0x270000;

	/** Destination port of WAP push (MMS notifications and the like). */
	private static final int WAP_PUSH_PORT = 2948;

	private final String id;
	private final byte[] pdu;
	private final boolean incoming;
	private final SmsMessage message;
	private final SmsUserDataHeader header;

	private SmsPart(final String id, final byte[] pdu, final boolean incoming) {
		this.id = id;
		this.pdu = pdu;
		this.incoming = incoming;
		this.message = SmsMessage.createFromPdu(pdu, SmsMessage.FORMAT_3GPP);
		this.header = (message != null) ? new SmsUserDataHeader(message) : null;
	}

	private static SmsPart fromParcel(final Parcel parcel, final boolean incoming) {
		if (parcel == null) return null;
		try {
			final String id = parcel.readString();
			final byte[] pdu = parcel.createByteArray();
			final SmsPart part = (pdu != null) ? new SmsPart(id, pdu, incoming) : null;
			return (part != null && part.message != null) ? part : null;
		} catch (final Exception ex) {
			Logger.error("SmsPart.fromParcel()", ex);
			return null;
		} finally {
			parcel.recycle();
		}
	}

	/**
	 * From the call_manager_event extras: "data" holds the part's id and PDU.
	 */
	public static SmsPart fromBundle(final Bundle bundle, final boolean incoming) {
		return (bundle != null) ? fromParcel(ParcelUtils.parseData(bundle.getString("data")), incoming) : null;
	}

	public static SmsPart fromString(final String data) {
		final Parcel parcel = ParcelUtils.parseData(data);
		if (parcel == null) return null;
		final boolean incoming = parcel.readInt() != 0;
		return fromParcel(parcel, incoming);
	}

	public final String serialize() {
		final Parcel parcel = Parcel.obtain();
		parcel.writeInt(incoming ? 1 : 0);
		parcel.writeString(id);
		parcel.writeByteArray(pdu);
		final String data = ParcelUtils.encodeData(parcel);
		parcel.recycle();
		return data;
	}

	/**
	 * Hold (true) or deliver (false) this part.
	 */
	public final DaemonCommand toCommand(final boolean hold) {
		final DaemonCommand command = DaemonClient.obtainCommand(COMMAND_HOLD);
		command.writeString(id);
		command.writeInt(hold ? 1 : 0);
		return command;
	}

	public final boolean hasNumber() {
		final String number = getNumber();
		return number != null && number.length() > 0;
	}

	/**
	 * The number the part comes from.
	 */
	public final String getNumber() {
		return message.getOriginatingAddress();
	}

	public final String getText() {
		return message.getMessageBody();
	}

	public final String getBody() {
		return getText();
	}

	public final byte[] getData() {
		return message.getUserData();
	}

	/**
	 * Port-addressed parts (WAP push and other data messages) carry commands, not text.
	 */
	public final boolean isSpecialCommand() {
		return getDstPort() == WAP_PUSH_PORT;
	}

	/**
	 * Text parts from a number are matched against the profile; other parts go on unmatched.
	 */
	public final boolean needsProcessing() {
		return hasNumber() && getDstPort() < 0;
	}

	public final boolean isMultipart() {
		return getPartCount() > 1;
	}

	public final int getDstPort() {
		return header.portInfo.destPort;
	}

	public final int getCommandId() {
		return getDstPort();
	}

	public final int getRefNumber() {
		return header.concatInfo.refNumber;
	}

	public final int getSeqNumber() {
		return header.concatInfo.seqNumber;
	}

	public final int getPartCount() {
		return header.concatInfo.msgCount;
	}

	public final int getPartsCount() {
		return getPartCount();
	}

	@Override
	public final String toString() {
		return String.format("SmsPart {id=%s, number=%s, %d/%d ref=%d, port=%d}", id, getNumber(), getSeqNumber(),
				getPartCount(), getRefNumber(), getDstPort());
	}
}
