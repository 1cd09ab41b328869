package fennevio.lib.phone;

import java.lang.reflect.Field;

import unnamed.Logger;

/**
 * Port addresses of an SMS (a data SMS, e.g. a WAP push), read by reflection from the platform's
 * internal SmsHeader.
 */
public final class SmsPortInfo
{
	public int destPort;
	public int origPort;

	private void reset()
	{
		// -1 means the header holds no port addresses.
		this.destPort = -1;
		this.origPort = -1;
	}

	public SmsPortInfo()
	{
		reset();
	}

	public final void readPortAddrs(Object mObject)
	{
		reset();

		try
		{
			String classSmsHeader = "com.android.internal.telephony.SmsHeader";
			Class<?> portAddrsClass = Class.forName(classSmsHeader + "$PortAddrs");
			Field portAddrs = Class.forName(classSmsHeader).getField("portAddrs");
			portAddrs.setAccessible(true);
			Object mInstance = portAddrs.get(mObject);
			// A header without a port element leaves the defaults.
			if (mInstance == null) return;

			this.destPort = portAddrsClass.getField("destPort").getInt(mInstance);
			this.origPort = portAddrsClass.getField("origPort").getInt(mInstance);
		}
		catch (Exception e)
		{
			Logger.error("Error creating PortAddrs from SmsMessage", e);
			reset();
		}
	}
}
