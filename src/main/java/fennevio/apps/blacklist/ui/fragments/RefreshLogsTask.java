/*
 * Wraps LogFragment.reload in a Runnable so the owner's reload can be posted or scheduled as a
 * task.
 */
package fennevio.apps.blacklist.ui.fragments;

final class RefreshLogsTask implements Runnable {
   final LogFragment owner;

   RefreshLogsTask(LogFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      LogFragment fragment = this.owner;
      String filter = this.owner.listName;
      fragment.reload();
   }
}
