/*
 * Wraps the owner's reload call in a Runnable, so the log fragment can be reloaded from a posted
 * task.
 */
package fennevio.apps.blacklist.ui.fragments;

final class ReloadLogsTask implements Runnable {
   final LogFragment owner;

   ReloadLogsTask(LogFragment owner) {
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
