/*
 * List adapter over a fixed array of spinner items, drawn by a SpinnerItemRenderer that can show
 * them as removable, with each row id taken from the item itself.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;

import tiny.lib.misc.app.ObjectListAdapter;

public final class ChoiceAdapter extends ObjectListAdapter {
	private SpinnerItem[] choices;

	public ChoiceAdapter(Context ctx, SpinnerItem[] newChoices) {
		this(ctx, newChoices, false);
	}

	public ChoiceAdapter(Context ctx, SpinnerItem[] newChoices, boolean removable) {
		super(ctx, Arrays.asList(newChoices), 0, new SpinnerItemRenderer(removable));
		choices = newChoices;
	}

	@Override
	public final long getItemId(int position) {
		return choices[position].getId();
	}

	/**
	 * Compares by identity rather than equals, so only the same instance matches; returns -1 when
	 * absent.
	 */
	public final int indexOf(SpinnerItem item) {
		int length = choices.length;
		for (int i = 0; i < length; i++) {
			if (choices[i] == item)
				return i;
		}
		return -1;
	}
	
}
