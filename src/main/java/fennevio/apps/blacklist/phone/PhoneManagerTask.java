package fennevio.apps.blacklist.phone;

/**
 * Runnable that runs a deferred PhoneManager task
 *
 */
final class PhoneManagerTask implements Runnable {
    /**
     * Reference to parent manager
     */
    final PhoneManager manager;

    /**
     * c'tor
     * 
     * @param manager  reference to manager
     */
    PhoneManagerTask(PhoneManager manager) {
        this.manager = manager;
    }


    /**
     * Primary and only method of Runnable interface
     */
    @Override
    public final void run() {
        // Mobile data, turned off before the daemon's launch (onDaemonStopped), comes back on.
        manager.enableData();
    }
}
