package fennevio.apps.blacklist.ui.fragments;

final class NotifyAdapterTask implements java.lang.Runnable {
   final RefreshAdapterTask task;

   NotifyAdapterTask(RefreshAdapterTask task) {
      super();
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.picker.updateAddButton();
      // getCurrentAdapter can be null here. In that case the notify is skipped.
      if (this.task.picker.getCurrentAdapter() != null) {
         this.task.picker.getCurrentAdapter().notifyDataSetChanged();
      }
   }
}
