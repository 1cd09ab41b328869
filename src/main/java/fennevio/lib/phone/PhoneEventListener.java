/*
 * Callback interface with a single no-argument onEvent method.
 */
package fennevio.lib.phone;

public interface PhoneEventListener
{
	void onEvent();
}
