package fennevio.apps.blacklist.ui.fragments;

final class LoadContactsTask implements Runnable {
   final ContactsPickerFragment owner;

   LoadContactsTask(ContactsPickerFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Loads contacts using the owner's current searchText.
      ContactsPickerFragment.access$200(this.owner, this.owner.searchText);
   }
}
