/*
 * Draws profile rows titled with the profile name, with a subtitle listing the lists the profile
 * uses. renderRow shows any cached subtitle and queues a worker pass when there is none or when
 * needsRefresh asks for one. onWorkerMessage joins the list found for each entry's list id, wraps
 * the text in an enabled TextOption, caches it with putItem and then calls the base handler.
 */
package fennevio.apps.blacklist.ui.renderers;

import unnamed.ProfileListEntry;
import unnamed.ProfileListStore;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;

import tiny.lib.misc.App;
import tiny.lib.misc.app.SelectionAdapter;

import unnamed.DataStore;
import unnamed.Logger;

public final class ListRenderer extends GenericEntryRenderer
{

	@Override
	protected final void onWorkerMessage(Object item, int position)
	{
		ProfileListStore pe = (ProfileListStore) item;

		try
		{
			StringBuilder sb = new StringBuilder();

			// Each entry adds its list followed by ", ", so the text always ends in a separator
			// that is trimmed below.
			for (ProfileListEntry ae : (Iterable<ProfileListEntry>) pe.getAll())
			{
				sb.append(DataStore.getInstance().lists.getById(ae.item.listId)).append(", ");
			}

			TextOption label = new TextOption();
			label.enabled = true;

			// The text is cut at the last comma, so "Work, Home, " becomes "Work, Home". With no
			// entries the text stays unset, but the option is still cached.
			if (sb.length()>0)
				label.text = App.getFormattedString(R.string.fmt_lists,
						new Object[] { sb.toString().substring(0, sb.lastIndexOf(",")) });

			putItem(pe, label);

		} catch (Exception e)
		{
			Logger.error("ListRenderer.onWorkerMessage()", e);
		}

		super.onWorkerMessage(pe, position);
	}

	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders.GenericEntryViewHolder holder, int state, int flags)
	{
		final ProfileListStore le = (ProfileListStore) item;

		holder.setIcon(R.drawable.ic_list_edit);
		holder.setActionIcon(R.drawable.ic_actions_profile);

		holder.setTitle(le.profile.name);

		TextOption cachedLabel = (TextOption) getItem(le);
		if (cachedLabel != null)
		{
			holder.setSubtitle(cachedLabel.text);

			if (!needsRefresh(le))
				return;
		}

		sendToWorker(le, position);
	}
}
