/*
 * Runs after DeleteThisLogTask: closes its progress dialog, reloads the log page and asks the
 * LogActivity to refresh the other pages.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.ui.LogActivity;

final class ReloadAndShowTask implements Runnable {
   final DeleteThisLogTask task;

   ReloadAndShowTask(DeleteThisLogTask task) {
      super();
      this.task = task;
   }

   @Override
   public final void run() {
      try {
         this.task.dialog.dismiss();
      } catch (Exception ignored) {
      }

      // A fragment without an activity makes refreshOthers fail; the catch absorbs that as well as
      // any reload error.
      try {
         this.task.owner.reloadIfVisible();
         ((LogActivity) this.task.owner.getActivity()).refreshOthers(this.task.owner);
      } catch (Exception ignored) {
      }
   }
}
