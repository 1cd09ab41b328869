package fennevio.apps.blacklist.ui.widgets;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;
import fennevio.apps.blacklist.ui.renderers.AbstractRenderer;

import tiny.lib.misc.App;
import tiny.lib.misc.app.SelectionAdapter;

import unnamed.DataStore;
import unnamed.ProfileEntry;
import unnamed.ProfileListEntry;

final class ProfileRenderer extends AbstractRenderer
{

    private ProfileRenderer()
    {
    }

    ProfileRenderer(byte ignored)
    {
        this();
    }

    /**
     * Joins the names of a profile's lists into a label and stores it as the row's extra. Any
     * exception is swallowed, so the base handler always runs and the row is not left waiting.
     */
    @Override
    protected final void onWorkerMessage(Object obj, int i)
    {
        ProfileEntry entry = (ProfileEntry)obj;
        try
        {
            StringBuilder stringbuilder = new StringBuilder();
            for (ProfileListEntry listEntry : (Iterable<ProfileListEntry>) entry.getLists())
            {
                stringbuilder.append(DataStore.getInstance().logs.getById(listEntry.item.listId)).append(", ");
            }
            ContentRenderer contentrenderer = new ContentRenderer((byte)0);
            contentrenderer.showLists = true;
            // With no lists the label stays null. For two lists the builder holds "A, B, " and the
            // label gets "A, B".
            if(stringbuilder.length() > 0)
            {
                // drop the trailing ", " separator
                contentrenderer.listsLabel = App.formatString(R.string.fmt_lists, new Object[] {
                    stringbuilder.toString().substring(0, stringbuilder.lastIndexOf(","))
                });
            }
            setExtra(entry, contentrenderer);
        }
        catch(Exception exception) { }
        super.onWorkerMessage(entry, i);
    }

    @Override
    protected final void renderRow(SelectionAdapter selectionadapter, Object obj, int i, View view, ViewHolders.GenericEntryViewHolder holder, int j, int k)
    {
        ProfileEntry entry = (ProfileEntry)obj;
        holder.setIcon(R.drawable.ic_list_edit);
        holder.setActionIcon(R.drawable.ic_actions_profile);
        holder.setTitle(entry.profile.name);
        holder.container.setBackgroundColor(0);
        // A missing extra means the lists are not loaded yet. A present extra is shown at once and
        // reloaded only when needsReload says so.
        ContentRenderer extra = (ContentRenderer)getExtra(entry);
        if(extra != null)
        {
            holder.setSubtitle(extra.listsLabel);
            if(!needsReload(entry))
            {
                return;
            }
        }
        loadAsync(entry, i);
    }
}
