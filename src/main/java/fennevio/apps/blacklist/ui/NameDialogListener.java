/*
 * Handles the name prompt of ActionsChainActivity. A non-blank name creates and saves a new public
 * action chain and initializes the activity with it; cancel or a blank name closes the activity.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.InputCallback;
import unnamed.ActionChain;
import unnamed.DataStore;

import android.content.DialogInterface;

import tiny.lib.misc.utils.StringUtils;


final class NameDialogListener implements InputCallback {

	final ActionsChainActivity activity;
	final DataStore dataSource;

	NameDialogListener(ActionsChainActivity activity, DataStore dataSource) {
		this.activity = activity;
		this.dataSource = dataSource;
	}

	@Override
	public final void onInput(int which, String value) {
		boolean quit = true;
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Surrounding whitespace is trimmed, so a name of only spaces counts as empty and the
			// activity finishes.
			final String name = value.trim();
			if (!StringUtils.isEmpty(name)) {
				quit = false;
				activity.chain = (ActionChain) dataSource.actionChainStore.get();
				activity.chain.chain.name = name;
				// A chain created with a name here is a public one, kept in the public list.
				activity.chain.chain.isPublic = true;
				activity.chain.chain.save();
				// After saving, the chain is read back by its _id, so the activity holds the
				// stored copy.
				activity.chain = (ActionChain) dataSource.actionChainStore.getById(activity.chain.chain._id);

				activity.initialize();
			}
		}
		if (quit) {
			activity.finish();
		}
	}
}
