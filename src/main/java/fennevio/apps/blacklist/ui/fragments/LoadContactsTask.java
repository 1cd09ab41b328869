package fennevio.apps.blacklist.ui.fragments;

final class LoadContactsTask implements Runnable {
   final ContactsPickerFragment owner;

   LoadContactsTask(ContactsPickerFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Shows the groups adapter built by the owner.
      ContactsPickerFragment.showAdapter(this.owner, this.owner.contactAdapter);
   }
}
