/*
 * Holds the concatenated-SMS reference number, part count and sequence number read by reflection
 * from an internal SmsHeader object. The fields start at 0, 0 and -1 and return to those values
 * when the header has no concatRef or a reflective step throws. A msgCount of -1 therefore means
 * no concatenation info.
 */
package fennevio.lib.phone;

import java.lang.reflect.Field;

import unnamed.Logger;

public final class SmsConcatInfo
{
	public int refNumber;
	public int msgCount;
	public int seqNumber;

	private void reset()
	{
		this.refNumber = 0;
		this.seqNumber = 0;
		this.msgCount = -1;
	}

	public SmsConcatInfo()
	{
		reset();
	}

	public final void parseConcatRef(Object mObject)
	{
		reset();

		try
		{
			String classSmsHeader = "com.android.internal.telephony.SmsHeader";
			Class<?> concatRefInstance = Class.forName(classSmsHeader + "$ConcatRef");
			Class<?> objClass = Class.forName(classSmsHeader);
			Field concatRef = objClass.getField("concatRef");
			concatRef.setAccessible(true);
			Object mInstance = concatRef.get(mObject);
			// A header without a concat part leaves the reset values in place.
			if (mInstance == null) return;

			Field refNumber = concatRefInstance.getField("refNumber");
			refNumber.setAccessible(true);
			Field seqNumber = concatRefInstance.getField("seqNumber");
			seqNumber.setAccessible(true);
			Field msgCount = concatRefInstance.getField("msgCount");
			msgCount.setAccessible(true);

			this.refNumber = refNumber.getInt(mInstance);
			this.seqNumber = seqNumber.getInt(mInstance);
			this.msgCount = msgCount.getInt(mInstance);
		}
		catch (Exception e)
		{
			Logger.error("Error creating ConcatRef from SmsMessage", e);
			reset();
		}
	}
}
