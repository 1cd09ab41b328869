/*
 * Clears the quick-add activity's pending contact after each edit of the watched text. The
 * before-change and during-change callbacks do nothing.
 */
package fennevio.apps.blacklist.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class QuickAddTextWatcher implements TextWatcher
{
	final QuickAddActivity activity;
	QuickAddTextWatcher(QuickAddActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
		// Do nothing
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		// Do nothing
	}

	@Override
	public final void afterTextChanged(final Editable s)
	{
		// The null check only skips a redundant write; the field ends up null either way.
		if (this.activity.pendingContact != null)
			this.activity.pendingContact = null;
	}
}
