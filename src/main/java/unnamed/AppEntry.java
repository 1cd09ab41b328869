/*
 * Holds a named entry with a kind, a status, counts of numbers, calls and SMS messages, and a
 * note. Every public construction passes through the public constructor to the full private one,
 * and the getters only read the stored fields.
 */
package unnamed;

public final class AppEntry extends ListHolder
{
	private final String name;

	private String kind;

	private int status;

	private int numbersCount;

	private int callsCount;

	private int smsCount;

	private String note;

	/**
	 * The public constructor fixes the kind to the literal "meet". Status starts at 0 and the note
	 * at null.
	 */
	public AppEntry(final String name, final int numberCount, final int callsCount, final int smsCount)
	{
		this(name, "meet", numberCount, callsCount, smsCount);
	}

	private AppEntry(final String name, final String kind, final int numbersCount, final int callsCount, final int smsCount)
	{
		this(name, kind, numbersCount, callsCount, smsCount, (byte) 0);
	}

	/**
	 * The byte parameter is not stored; it only gives this overload a different signature from the
	 * five-argument constructor.
	 */
	private AppEntry(final String name, final String kind, final int numbersCount, final int callsCount, final int smsCount, final byte dummy)
	{
		this.name = name;
		this.kind = kind;
		this.status = 0;
		this.numbersCount = numbersCount;
		this.callsCount = callsCount;
		this.smsCount = smsCount;
		this.note = null;
	}

	public final String getName()
	{
		return name;
	}

	public final String getKind()
	{
		return kind;
	}

	public final int getStatus()
	{
		return status;
	}

	public final int getNumbersCount()
	{
		return numbersCount;
	}

	public final int getCallsCount()
	{
		return callsCount;
	}

	public final int getSmsCount()
	{
		return smsCount;
	}

	public final String getNote()
	{
		return note;
	}
}
