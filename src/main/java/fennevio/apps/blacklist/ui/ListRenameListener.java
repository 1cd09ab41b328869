package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import tiny.lib.misc.app.OnInputListener;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.misc.utils.ThreadUtils;
import unnamed.ListItem;

final class ListRenameListener implements OnInputListener
{

final ProfileListActivity activity;
final ListItem holder;

ListRenameListener (ProfileListActivity activity, ListItem item)
{
	super();
	this.activity = activity;
	holder = item;
}

/**
 * @see tiny.lib.misc.app.OnInputListener#onInput(int, java.lang.String)
 */
@Override
public final void onInput (final int button, final String text)
{
	if (DialogInterface.BUTTON1 == button && !StringUtils.isEmpty(text)) {
		// The old name is captured before it is overwritten, so ListRenameTask gets both names.
		// The task is posted before the new name is saved.
		final String oldName = this.holder.entryList.name;
		final String newName = text;
		// Rename the list
		ThreadUtils.postTask(new ListRenameTask(this, newName, oldName));
		this.holder.entryList.name = newName;
		this.holder.entryList.save();
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
		// Marks the activity as changed.
		this.activity.changed = true;
	}
}

}
