/*
 * Runnable pairing an EventHolder with an EventState; run copies the holder's wire, key and code
 * and the state into locals.
 */
package fennevio.lib.phone;

final class EventStateTask implements Runnable
{
	final EventHolder holder;
	final EventState state;

	EventStateTask(final EventHolder handler, final EventState state)
	{
		holder = handler;
		this.state = state;
	}

	@Override
	public final void run()
	{
		final EventWire demonWire = holder.demonWire;
		final EventState key = holder.key;
		final EventState status = state;
		final Object code = holder.code;
	}
}
