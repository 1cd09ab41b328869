package fennevio.apps.blacklist.phone;

/**
 * Runnable for processing call states
 *
 */
final class CallStateTask implements Runnable {
    /**
     * Reference to parent manager
     */
    final PhoneManager manager;
    

    /**
     * The call snapshot is handed unchanged to the manager when the task runs.
     */
    final CallData state;
    
    /**
     * c'tor
     * 
     * @param manager reference to manager
     */
    CallStateTask(PhoneManager manager, CallData state) {
        this.manager = manager;
        this.state = state;
    }

    /**
     * Primary and only method of Runnable interface
     */
    @Override
    public final void run() {
        manager.handleCallEventAsync(state);
    }
}
