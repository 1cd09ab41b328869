/*
 * Extracts an SMS user data header by reflection and parses it into SmsConcatInfo and SmsPortInfo.
 * One constructor invokes getUserDataHeader on the SmsMessage, or on its wrapped internal message
 * when the public class lacks that method. The other constructor builds the header from raw bytes
 * through SmsHeader.fromByteArray. Each constructor first calls reset, and failures are logged and
 * reset again, so both public fields hold objects after construction.
 */
package fennevio.lib.phone;

import android.telephony.SmsMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.Logger;

public final class SmsUserDataHeader
{
	public SmsConcatInfo concatInfo;
	public SmsPortInfo portInfo;

	private void reset()
	{
		concatInfo = new SmsConcatInfo();
		portInfo = new SmsPortInfo();
	}

	/**
	 * A null header yields empty info objects.
	 */
	private void parseHeader(Object mObject)
	{
		reset();

		try
		{
			if (mObject != null)
			{
				concatInfo.parseConcatRef(mObject);
				portInfo.readPortAddrs(mObject);
			}
			else reset();
		}
		catch (Exception e)
		{
			Logger.error("Error creating UserDataHeader from SmsMessage", e);
			reset();
		}
	}

	public SmsUserDataHeader(SmsMessage smsMessage)
	{
		reset();
		Method method = null;
		Object mInstance = smsMessage;

		try
		{
			// getDeclaredMethod throws NoSuchMethodException rather than returning null, so a
			// missing method leaves method null and triggers the fallback.
			method = SmsMessage.class.getDeclaredMethod("getUserDataHeader");
			if (method == null)
				throw new Exception(String.format("Can't find '%s' method", "getUserDataHeader"));
		}
		catch (Exception e)
		{
			reset();
		}

		// The fallback reads the private mWrappedSmsMessage field and looks up getUserDataHeader
		// on SmsMessageBase, then invokes it on the wrapped instance.
		if (method == null)
		{
			try
			{
				Object mWrappedInstance;
				Class<?> objClass = Class.forName("android.telephony.SmsMessage");
				Field mWrappedSmsMessage = objClass.getDeclaredField("mWrappedSmsMessage");
				mWrappedSmsMessage.setAccessible(true);
				mWrappedInstance = mWrappedSmsMessage.get(smsMessage);
				if (mWrappedInstance == null) throw new RuntimeException("wrappedMessage = null!");
				objClass = Class.forName("com.android.internal.telephony.SmsMessageBase");
				method = objClass.getDeclaredMethod("getUserDataHeader");
				mInstance = mWrappedInstance;
			}
			catch (Exception e)
			{
				Logger.error("Error creating UserDataHeader from SmsMessage", e);
				reset();
			}
		}
		
		try
		{
			// If both lookups failed, method is still null, and the resulting exception is caught
			// and reset below.
			method.setAccessible(true);
			Object mObject = method.invoke(mInstance);
			parseHeader(mObject);
		}
		catch (Exception e)
		{
			Logger.error("Error creating UserDataHeader from SmsMessage", e);
			reset();
		}
	}

	/** <h1>SmsUserDataHeader</h1>
	 *
	 * Метод конструирования SmsUserDataHeader из массива байтов в обход стандартной инициализации
	 *
	 * @param subbody массив байтов с содержимым SmsHeader
	 */
	public SmsUserDataHeader(byte[] subbody)
	{
		reset();

		if (subbody != null)
		{
			try
			{
				Object mObject;
				Method method;
				String classSmsHeader = "com.android.internal.telephony.SmsHeader";
				Class<?> objClass = Class.forName(classSmsHeader);
				method = objClass.getDeclaredMethod("fromByteArray", byte[].class);
				method.setAccessible(true);
				// The method is static, so the receiver is null, and the byte array is passed as
				// its single argument.
				mObject = method.invoke(null, new Object[]{subbody});
				parseHeader(mObject);
			}
			catch (Exception e)
			{
				Logger.error("Error creating UserDataHeader from SmsMessage", e);
				reset();
			}
		}
	}
}
