package fennevio.apps.blacklist.ui.fragments;

import java.util.Comparator;

import fennevio.apps.blacklist.utils.Contact;

final class NameComparator implements Comparator {
   final ContactsPickerFragment owner;

   NameComparator(ContactsPickerFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final int compare(Object first, Object second) {
      // Uses case-sensitive String order. A null name throws NullPointerException.
      return ((Contact) first).name.compareTo(((Contact) second).name);
   }
}
