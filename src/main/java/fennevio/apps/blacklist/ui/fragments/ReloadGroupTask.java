package fennevio.apps.blacklist.ui.fragments;

final class ReloadGroupTask implements Runnable {
   final LogGroupFragment owner;

   ReloadGroupTask(LogGroupFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Reloads using the owner's current logType and groupKey.
      this.owner.loadGroup(this.owner.logType, this.owner.groupKey);
   }
}
