package fennevio.apps.blacklist.ui.fragments;

final class ReloadPickerTask implements Runnable {
   final ContactsPickerFragment owner;

   ReloadPickerTask(ContactsPickerFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Shows the call and SMS log adapter built by the owner.
      ContactsPickerFragment.showAdapter(this.owner, this.owner.groupAdapter);
   }
}
