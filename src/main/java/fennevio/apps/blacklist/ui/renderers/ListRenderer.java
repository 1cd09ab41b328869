package fennevio.apps.blacklist.ui.renderers;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders$GenericEntryViewHolder;

import tiny.lib.misc.Globals;
import tiny.lib.misc.app.SelectionAdapter;

import unnamed.ActionChainEntry;
import unnamed.DataStore;
import unnamed.ProfileEntry;

public final class ListRenderer extends GenericRenderer
{

	/**
	 * Runs as the worker step: builds the subtitle naming the lists used by the profile and caches
	 * it.
	 */
	@Override
	protected final void onWorkerMessage(Object item, int position)
	{
		ProfileEntry pe = (ProfileEntry) item;

		try
		{
			StringBuilder sb = new StringBuilder();

			for (ActionChainEntry ae : pe.getLists())
			{
				sb.append(DataStore.getInstance().logs.getById(ae.item.listId)).append(", ");
			}

			CachedLabel label = new CachedLabel();
			label.enabled = true;

			// Each name is followed by ", ", so the text is cut at the last comma: "A, B, "
			// becomes "A, B". With no lists the label is cached without text.
			if (sb.length()>0)
				label.text = Globals.formatString(R.string.fmt_lists,
						new Object[] { sb.toString().substring(0, sb.lastIndexOf(",")) });

			putCached(pe, label);

		} catch (Exception e)
		{

		}

		// The base handler runs even when building the label threw.
		super.onWorkerMessage(pe, position);
	}

	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders$GenericEntryViewHolder holder, int state, int flags)
	{
		final ProfileEntry le = (ProfileEntry) item;

		holder.setIconRes(R.drawable.ic_list_edit);
		holder.setSecondaryIconRes(R.drawable.ic_actions_profile);

		holder.setTitle(le.profile.name);

		// A cached label is shown at once; the worker restarts only when nothing is cached or
		// needsRefresh asks for it.
		CachedLabel cachedLabel = (CachedLabel) getCached(le);
		if (cachedLabel != null)
		{
			holder.setSubtitle(cachedLabel.text);

			if (!needsRefresh(le))
				return;
		}

		startWorker(le, position);
	}
}
