package fennevio.apps.blacklist.ui.fragments;

import java.util.Comparator;

import unnamed.ProfileMatcher;

// Puts the tester whose profile id matches topId in front of all others.
final class TesterIdComparator implements Comparator {
   final SortTestersTask task;
   final int topId;

   TesterIdComparator(SortTestersTask task, int topId) {
      super();
      this.task = task;
      this.topId = topId;
   }

   @Override
   public final int compare(Object first, Object second) {
      // Every other pair compares equal, and Collections.sort is stable, so the other testers keep
      // their incoming order.
      int result = ((ProfileMatcher) first).profile.profile._id == this.topId ? -1
            : (((ProfileMatcher) second).profile.profile._id == this.topId ? 1 : 0);
      return result;
   }
}
