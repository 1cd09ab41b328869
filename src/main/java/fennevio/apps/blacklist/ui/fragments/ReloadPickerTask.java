package fennevio.apps.blacklist.ui.fragments;

final class ReloadPickerTask implements Runnable {
   final ContactsPickerFragment owner;

   ReloadPickerTask(ContactsPickerFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Reloads the picker, passing the owner's contacts field.
      ContactsPickerFragment.access$200(this.owner, this.owner.contacts);
   }
}
