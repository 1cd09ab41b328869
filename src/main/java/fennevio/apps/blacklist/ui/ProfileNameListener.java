package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import tiny.lib.misc.app.OnInputListener;
import tiny.lib.misc.utils.StringUtils;
import unnamed.ProfileItem;

final class ProfileNameListener implements OnInputListener
{
final ProfilesActivity activity;
final ProfileItem holder;

ProfileNameListener (ProfilesActivity activity, ProfileItem item)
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
	// Any button other than the positive one, or an empty name, leaves the profile unchanged. The
	// adapter is refreshed only if one exists.
	if (DialogInterface.BUTTON1 == button && !StringUtils.isEmpty(text)) {
		this.holder.profile.name = text;
		this.holder.profile.save();
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
	}
}

}
