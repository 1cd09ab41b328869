/*
 * Renders profile rows as the profile name, with the adapter's current filter text highlighted in
 * it. matchesFilter keeps a row when the constraint is empty or when the name contains it,
 * ignoring case. Both methods cast the item to ProfileListStore.
 */
package fennevio.apps.blacklist.ui.renderers;

import unnamed.ProfileListStore;

import android.view.View;

import fennevio.apps.blacklist.ui.base.ViewHolders;

import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;


public final class ProfileRenderer extends MatchingRenderer
{
    @Override
    protected final void renderRow(final SelectionAdapter set, final Object item, final int position, final View view, final ViewHolders.GenericEntryViewHolder holder, final int state, final int flags)
    {
        final ProfileListStore team = (ProfileListStore)item;
        holder.setTitle(highlight(team.profile.name, set.getFilterText()));
    }

    @Override
    protected final boolean matchesFilter(final Object item, final String constraint)
    {
        final ProfileListStore team = (ProfileListStore)item;
        return StringUtils.isEmpty((CharSequence) constraint)
                || team.profile.name.toLowerCase().contains(constraint.toLowerCase());
    }
}
