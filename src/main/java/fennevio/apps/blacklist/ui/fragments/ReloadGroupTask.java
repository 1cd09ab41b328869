package fennevio.apps.blacklist.ui.fragments;

final class ReloadGroupTask implements Runnable {
   final LogGroupFragment owner;

   ReloadGroupTask(LogGroupFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Reloads using the owner's current groupId and groupKey.
      LogGroupFragment.access$500(this.owner, this.owner.groupId, this.owner.groupKey);
   }
}
