package fennevio.apps.blacklist.ui.fragments;

final class ReloadTask implements Runnable {
   final LoadGroupTask task;

   ReloadTask(LoadGroupTask task) {
      super();
      this.task = task;
   }

   @Override
   public final void run() {
      // Attaches the adapter the task built off the UI thread.
      this.task.fragment.setListAdapter(this.task.fragment.adapter);
   }
}
