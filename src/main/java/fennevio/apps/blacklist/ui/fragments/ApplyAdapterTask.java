package fennevio.apps.blacklist.ui.fragments;

final class ApplyAdapterTask implements Runnable {
   final NumberTestFragment owner;

   ApplyAdapterTask(NumberTestFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Gives the owner's suggestion adapter to the contact input field.
      this.owner.contactEdit.setAdapter(this.owner.suggestAdapter);
   }
}
