/*
 * Handles the text typed into the action chain name prompt. On the positive button, a trimmed
 * non-empty name is stored on the parent activity's chain and saved. The subtitle is then redrawn.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.InputCallback;

import android.content.DialogInterface;

import tiny.lib.misc.utils.StringUtils;

final class ActionNameInputListener implements InputCallback
{

/**
 * Parent activity
 */
final ActionsChainActivity activity;

/**
 * Constructor.
 * 
 * @param parent
 *     Parent activity
 */
ActionNameInputListener (final ActionsChainActivity parent)
{
	super();
	activity = parent;
}

/**
 * @see tiny.lib.misc.app.InputCallback#onInput(int, java.lang.String)
 */
@Override
public final void onInput (final int which, final String value)
{
	if (DialogInterface.BUTTON1 == which) {
		final String name = value.trim();
		// A blank or spaces-only entry leaves the stored name as it was, but the subtitle is still
		// refreshed.
		if (!StringUtils.isEmpty(name)) {
			this.activity.chain.chain.name = name;
			this.activity.chain.chain.save();
		}
		this.activity.updateSubtitle();
	}
}

}
