/*
 * Attaches the adapter that LoadLogsTask built to the log list, then scrolls back to a saved row
 * and pixel offset.
 */
package fennevio.apps.blacklist.ui.fragments;

final class RestoreScrollTask implements Runnable {
   final LoadLogsTask task;
   final int restoreSelectedPosition;
   final int savedTopOffset;

   RestoreScrollTask(LoadLogsTask task, int restoreSelectedPosition, int savedTopOffset) {
      super();
      this.task = task;
      this.restoreSelectedPosition = restoreSelectedPosition;
      this.savedTopOffset = savedTopOffset;
   }

   @Override
   public final void run() {
      this.task.owner.setListAdapter(this.task.owner.adapter);
      try {
         // Position 12 with offset -30 shows row 12 with its top 30 pixels above the list's top
         // edge; any failure here leaves the default scroll.
         this.task.owner.getListView().setSelectionFromTop(this.restoreSelectedPosition, this.savedTopOffset);
      } catch (Exception ignored) {
      }
   }
}
