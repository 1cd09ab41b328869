package fennevio.apps.blacklist.phone;

import android.widget.Toast;

import tiny.lib.misc.App;

/**
 * Runnable showing a toast once logs were swept
 *
 */
final class SweepToastTask implements Runnable {
    /**
     * Reference to parent manager
     */
    final PhoneManager manager;
    
    /**
     * c'tor 
     * 
     * @param manager reference to manager
     */
    SweepToastTask(PhoneManager manager) {
        this.manager = manager;
    }

    /**
     * Primary and only method of Runnable interface
     */
    @Override
    public final void run() {
        // Uses the context from App, not the manager. Toast.makeText needs a thread
        // with a Looper, so this task must run on one.
        Toast.makeText(App.getContext(), "Logs sweeped", Toast.LENGTH_SHORT).show();
    }
}
