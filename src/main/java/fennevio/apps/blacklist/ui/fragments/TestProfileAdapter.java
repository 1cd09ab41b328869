/*
 * Renders ProfileMatcher items for a selection adapter: newView inflates a test profile row and
 * wraps it in a view holder, and bindView finds that holder to show the tester.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ItemRenderer;

import unnamed.ProfileMatcher;

final class TestProfileAdapter implements ItemRenderer {
   final NumberTestFragment owner;

   private TestProfileAdapter(NumberTestFragment owner) {
      super();
      this.owner = owner;
   }

   TestProfileAdapter(NumberTestFragment owner, byte unused) {
      this(owner);
   }

   @Override
   public final View newView(tiny.lib.misc.app.SelectionAdapter adapter, Object item, ViewGroup parent, int position) {
      return new NumberTestFragment.TestProfileViewHolder(adapter.getLayoutInflater().inflate(R.layout.test_profile_item, parent, false)).itemView;
   }

   @Override
   public final void bindView(tiny.lib.misc.app.SelectionAdapter adapter, Object item, int position, View view, int state, int extra) {
      ProfileMatcher tester = (ProfileMatcher) item;
      // The cast expects a TestProfileViewHolder, so bindView relies on views created by newView.
      NumberTestFragment.TestProfileViewHolder holder = (NumberTestFragment.TestProfileViewHolder) NumberTestFragment.TestProfileViewHolder.getHolder(view);
      holder.numberTestView.setTester(tester);
      // The row is expanded when the state has the 4 bit set: state 5 expands it, and state 3
      // leaves it collapsed.
      holder.numberTestView.setExpanded((state & 4) != 0);
   }
}
