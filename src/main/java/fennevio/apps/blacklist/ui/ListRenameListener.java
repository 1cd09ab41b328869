package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.InputCallback;

import android.content.DialogInterface;

import tiny.lib.misc.utils.StringUtils;
import tiny.lib.misc.utils.ThreadUtils;
import unnamed.EntryStore;

final class ListRenameListener implements InputCallback
{

final ProfileListActivity activity;
final EntryStore holder;

ListRenameListener (ProfileListActivity activity, EntryStore item)
{
	super();
	this.activity = activity;
	holder = item;
}

/**
 * @see tiny.lib.misc.app.InputCallback#onInput(int, java.lang.String)
 */
@Override
public final void onInput (final int button, final String text)
{
	if (DialogInterface.BUTTON1 == button && !StringUtils.isEmpty(text)) {
		// The old name is captured before it is overwritten, so ListRenameLogUpdater gets both names.
		// The task is posted before the new name is saved.
		final String oldName = this.holder.entryList.name;
		final String newName = text;
		// Rename the list
		ThreadUtils.runAsync(new ListRenameLogUpdater(this, newName, oldName));
		this.holder.entryList.name = newName;
		this.holder.entryList.save();
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
		// Marks the activity as changed.
		this.activity.changed = true;
	}
}

}
