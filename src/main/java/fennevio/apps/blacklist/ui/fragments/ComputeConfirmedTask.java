package fennevio.apps.blacklist.ui.fragments;

import tiny.lib.misc.App;

// Marks the picker as confirmed only when every item of the current adapter is selected.
final class ComputeConfirmedTask implements Runnable {
   final ContactsPickerFragment owner;

   ComputeConfirmedTask(ContactsPickerFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      // This starts as true, so an empty adapter counts as confirmed.
      boolean allSelected = true;
      for (Object item : this.owner.getCurrentAdapter().getItems()) {
         if (!this.owner.getCurrentAdapter().isSelected(item)) {
            allSelected = false;
            // The first unselected item settles the result.
            break;
         }
      }
      this.owner.confirmed = allSelected;
      // The result is applied on the UI thread.
      App.post(new SelectAllTask(this));
   }
}
