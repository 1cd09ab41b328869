package fennevio.apps.blacklist.phone;

import fennevio.lib.phone.SmsPart;

/**
 * Runnable for handling an incoming sms part
 *
 */
final class SmsPartProcessor implements Runnable 
{
    /**
     * Reference to parent manager
     */
    final PhoneManager manager;
    
    final SmsPart part;
    
    /**
     * Passed through unchanged to the manager together with the part.
     */
    final boolean notifyFlag;
    
    /**
     * c'tor 
     * 
     * @param manager reference to manager
     */
    SmsPartProcessor(PhoneManager manager, SmsPart part, boolean notifyFlag) {
        this.manager = manager;
        this.part = part;
        this.notifyFlag = notifyFlag;
    }

    /**
     * Primary and only method of Runnable interface
     */
    @Override
    public final void run() {
        // All handling happens in the manager; this only moves the call onto the executing thread.
        manager.handleSmsEventAsync(part, notifyFlag);
    }
}
