package fennevio.apps.blacklist.phone;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

import unnamed.Logger;

/**
 * Runnable that reloads the manager configuration in thread
 *
 */
final class ConfigReloadTask implements Runnable {
    /**
     * Reference to parent manager
     */
    final PhoneManager manager;
    
    /**
     * c'tor 
     * 
     * @param manager reference to manager
     */
    ConfigReloadTask(PhoneManager manager) {
        this.manager = manager;
    }

    /**
     * Primary and only method of Runnable interface
     */
    @Override
    public final void run() {
        manager.invalidateProfileCache();
        // This runs after reloadConfig, so it sees the freshly loaded configuration.
        PhoneManager.privateConversation();

        // after a boot, schedule a fresh start of the service and kill this process
        if (PhoneManager.bootProcessed) {
            // create new intent
            Logger.debug("PhoneManager: reinitializing int 4 seconds");

            Intent intent = PhoneManager.createIntent("config_changed");
            // FLAG_CANCEL_CURRENT replaces any pending restart intent, so only one restart stays
            // queued.
            PendingIntent pi = PendingIntent.getService(manager, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // The delay is 4 * 1000 ms, or 4 seconds, on the elapsed-realtime clock, and the
            // WAKEUP type fires even while the device sleeps. The alarm must be set before the
            // process is killed below.
            manager.getHandler().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 4 * 1000, pi);

            // kill self.. very seriously
            Logger.debug("PhoneManager: killing self");
            manager.stopForeground(true);
            manager.stopSelf();

            Logger.debug("PhoneManager: killing self seriously");
            Process.killProcess(Process.myPid());

            PhoneManager.bootProcessed = false;
        }
    }
}
