/*
 * Runs after SaveLogTask: closes its progress dialog, then, if the fragment is still attached to
 * an activity, reloads it and asks the LogActivity to refresh its other pages.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.ui.LogActivity;

final class FinishDeleteTask implements Runnable {
   final SaveLogTask task;

   FinishDeleteTask(SaveLogTask task) {
      super();
      this.task = task;
   }

   @Override
   public final void run() {
      // A failure while dismissing is ignored, so the reload still runs.
      try {
         this.task.dialog.dismiss();
      } catch (Exception ignored) {
      }
      if (this.task.owner.getActivity() == null) {
         return;
      }
      this.task.owner.reloadIfVisible();
      ((LogActivity) this.task.owner.getActivity()).refreshOthers(this.task.owner);
   }
}
