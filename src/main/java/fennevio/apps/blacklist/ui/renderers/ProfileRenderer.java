package fennevio.apps.blacklist.ui.renderers;

import android.view.View;

import fennevio.apps.blacklist.ui.base.ViewHolders;

import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;

import unnamed.ProfileItem;

/**
 * Lists profiles by name, with search highlighting.
 */
public final class ProfileRenderer extends FilterableRenderer
{
    @Override
    protected final void renderRow(final SelectionAdapter set, final Object item, final int position, final View view, final ViewHolders.GenericEntryViewHolder holder, final int state, final int flags)
    {
        final ProfileItem team = (ProfileItem)item;
        holder.setTitle(highlight(team.profile.name, set.getHighlight()));
    }

    @Override
    protected final boolean matchesFilter(final Object item, final String constraint)
    {
        final ProfileItem team = (ProfileItem)item;
        // An empty constraint matches all. Otherwise this is a case-insensitive substring test on
        // the profile name, which must not be null.
        return StringUtils.isEmpty((CharSequence) constraint)
                || team.profile.name.toLowerCase().contains(constraint.toLowerCase());
    }
}
