package fennevio.apps.blacklist.ui.fragments;

final class ReloadTask implements Runnable {
   final DataLoadTask task;

   ReloadTask(DataLoadTask task) {
      super();
      this.task = task;
   }

   @Override
   public final void run() {
      // Passes the fragment's current groupedItems to onDataStatus.
      this.task.fragment.onDataStatus(this.task.fragment.groupedItems);
   }
}
