/*
 * Reloads the system log fragment with the log filter flags read from AppConfig at the moment it
 * runs.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.AppConfig;

final class UpdateSystemLogTask implements Runnable {
   final SystemLogFragment owner;

   UpdateSystemLogTask(SystemLogFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.loadLogs(AppConfig.getLogFilterFlags());
   }
}
