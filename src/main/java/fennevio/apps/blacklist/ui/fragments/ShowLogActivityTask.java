/*
 * Runs after ClearFromLogsTask: closes its progress dialog and, while the fragment is attached,
 * reloads its logs with the current filter flags and refreshes the other pages.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.ui.LogActivity;

final class ShowLogActivityTask implements Runnable {
   final ClearFromLogsTask task;

   ShowLogActivityTask(ClearFromLogsTask task) {
      super();
      this.task = task;
   }

   @Override
   public final void run() {
      try {
         this.task.dialog.dismiss();
      } catch (Exception ignored) {
      }
      LogActivity activity = (LogActivity) this.task.fragment.getActivity();
      // A detached fragment returns null here, and returning early avoids calling refreshOthers on
      // null.
      if (activity == null) {
         return;
      }
      this.task.fragment.loadLogs(AppConfig.getLogFilterFlags());
      activity.refreshOthers(this.task.fragment);
   }
}
