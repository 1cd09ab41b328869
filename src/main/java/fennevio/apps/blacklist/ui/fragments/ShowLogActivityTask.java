package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.AppPreferences;
import fennevio.apps.blacklist.ui.LogActivity;

final class ShowLogActivityTask implements Runnable {
   final ClearSystemLogTask task;

   ShowLogActivityTask(ClearSystemLogTask task) {
      super();
      this.task = task;
   }

   @Override
   public final void run() {
      // Errors from the dismiss are ignored, so the log still updates and the fragment is still
      // shown.
      try {
         this.task.dialog.dismiss();
      } catch (Exception ignored) {
      }
      SystemLogFragment.access$100(this.task.fragment, AppPreferences.getLogType());
      ((LogActivity) this.task.fragment.getActivity()).showFragment(this.task.fragment);
   }
}
