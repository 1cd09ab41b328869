/*
 * Draws profile rows for the dialog's list and fills each row's subtitle with the names of the
 * lists in that profile. renderRow shows whatever is cached for the row and sends the profile to
 * the worker when nothing is cached or the cache is stale. onWorkerMessage builds the names and
 * stores them as a ContentRenderer through putItem, where the next renderRow call finds them.
 */
package fennevio.apps.blacklist.ui.widgets;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;
import fennevio.apps.blacklist.ui.renderers.GenericEntryRenderer;

import tiny.lib.misc.App;
import tiny.lib.misc.app.SelectionAdapter;

import unnamed.DataStore;
import unnamed.ProfileListEntry;
import unnamed.ProfileListStore;

final class ProfileRenderer extends GenericEntryRenderer
{

    private ProfileRenderer()
    {
    }

    ProfileRenderer(byte ignored)
    {
        this();
    }

    @Override
    protected final void onWorkerMessage(Object obj, int i)
    {
        ProfileListStore entry = (ProfileListStore)obj;
        try
        {
            StringBuilder stringbuilder = new StringBuilder();
            // Each entry's list id is looked up in the lists store, and the result is appended
            // with a trailing ", ".
            for (ProfileListEntry listEntry : (Iterable<ProfileListEntry>) entry.getAll())
            {
                stringbuilder.append(DataStore.getInstance().lists.getById(listEntry.item.listId)).append(", ");
            }
            ContentRenderer contentrenderer = new ContentRenderer((byte)0);
            contentrenderer.showLists = true;
            // With lists A and B the builder holds "A, B, ", and cutting at the last comma gives
            // "A, B"; a comma inside a name does no harm, because the trailing one is always last.
            // An empty profile leaves listsLabel null.
            if(stringbuilder.length() > 0)
            {
                // drop the trailing ", " separator
                contentrenderer.listsLabel = App.getFormattedString(R.string.fmt_lists, new Object[] {
                    stringbuilder.toString().substring(0, stringbuilder.lastIndexOf(","))
                });
            }
            // Stored even without a label, so getItem for this entry stops returning null.
            putItem(entry, contentrenderer);
        }
        catch(Exception exception) { }
        // Also reached when a lookup threw, in which case no extra was stored for this entry.
        super.onWorkerMessage(entry, i);
    }

    @Override
    protected final void renderRow(SelectionAdapter selectionadapter, Object obj, int i, View view, ViewHolders.GenericEntryViewHolder holder, int j, int k)
    {
        ProfileListStore entry = (ProfileListStore)obj;
        holder.setIcon(R.drawable.ic_list_edit);
        holder.setActionIcon(R.drawable.ic_actions_profile);
        holder.setTitle(entry.profile.name);
        // Color 0 is transparent, which clears any background left on the row view.
        holder.container.setBackgroundColor(0);
        // A missing extra means the lists are not loaded yet. A present extra is shown at once and
        // reloaded only when needsRefresh says so.
        ContentRenderer extra = (ContentRenderer)getItem(entry);
        if(extra != null)
        {
            holder.setSubtitle(extra.listsLabel);
            if(!needsRefresh(entry))
            {
                return;
            }
        }
        sendToWorker(entry, i);
    }
}
