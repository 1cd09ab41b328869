/*
 * Renames a profile from the name prompt. Only the positive button with non-empty text sets the
 * name and saves it. The activity's adapter is refreshed when it exists.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.InputCallback;
import unnamed.ProfileListStore;

import android.content.DialogInterface;

import tiny.lib.misc.utils.StringUtils;

final class ProfileNameListener implements InputCallback
{
final ProfilesActivity activity;
final ProfileListStore holder;

ProfileNameListener (ProfilesActivity activity, ProfileListStore item)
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
	// The text is not trimmed, so a name of spaces alone passes this check.
	if (DialogInterface.BUTTON1 == button && !StringUtils.isEmpty(text)) {
		this.holder.profile.name = text;
		this.holder.profile.save();
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
	}
}

}
