/*
 * Sorts the given testers so the one for the active profile comes first, builds each tester's
 * items, then posts SelectFirstTask.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.AppConfig;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tiny.lib.misc.App;

import unnamed.ProfileMatcher;

final class SortTestersTask implements Runnable {
   final NumberTestFragment owner;
   final List testers;

   SortTestersTask(NumberTestFragment owner, List testers) {
      super();
      this.owner = owner;
      this.testers = testers;
   }

   @Override
   public final void run() {
      int topId = AppConfig.getActiveProfileId();
      // The caller's list is sorted in place, and Collections.sort is stable, so the other testers
      // keep their order: ids 3, 7, 5 with active id 7 become 7, 3, 5.
      Collections.sort(this.testers, new TesterIdComparator(this, topId));
      Iterator iterator = this.testers.iterator();
      while (iterator.hasNext()) {
         ((ProfileMatcher) iterator.next()).buildItems();
      }

      App.post(new SelectFirstTask(this));
   }
}
