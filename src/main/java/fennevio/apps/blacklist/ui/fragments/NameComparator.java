/*
 * Orders BlacklistEntry values by name with String.compareTo, which is case-sensitive, so "Zoe"
 * sorts before "adam" because uppercase letters come first.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.utils.BlacklistEntry;

import java.util.Comparator;

final class NameComparator implements Comparator {
   final ContactsPickerFragment owner;

   NameComparator(ContactsPickerFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final int compare(Object first, Object second) {
      return ((BlacklistEntry) first).name.compareTo(((BlacklistEntry) second).name);
   }
}
