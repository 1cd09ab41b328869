package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import tiny.lib.misc.app.TextInputListener;
import tiny.lib.misc.utils.Strings;

import unnamed.Database;

/**
 * Handles the chain name prompt. Anything other than a positive button with non-blank text
 * finishes the activity.
 */
final class NameDialogListener implements TextInputListener {

	final ActionsChainActivity activity;
	final Database dataSource;

	NameDialogListener(ActionsChainActivity activity, Database dataSource) {
		this.activity = activity;
		this.dataSource = dataSource;
	}

	@Override
	public final void onInput(int which, String value) {
		boolean quit = true;
		if (which == DialogInterface.BUTTON_POSITIVE) {
			final String name = value.trim();
			if (!Strings.isEmpty(name)) {
				quit = false;
				// The chain is created and saved with the trimmed name before the activity
				// initializes from it; "  Work " becomes "Work".
				activity.chain = dataSource.chains.create();
				activity.chain.raw.name = name;
				activity.chain.raw.save();

				activity.initialize();
			}
		}
		if (quit) {
			activity.finish();
		}
	}
}
