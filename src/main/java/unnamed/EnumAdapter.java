package unnamed;

import android.content.Context;

import java.util.Arrays;

import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$DropDownHolder;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$ViewHolder;
import tiny.lib.misc.app.ObjectListAdapter;

/**
 * Adapter over the values of a mode enum. Item ids are the modes' codes.
 */
public final class EnumAdapter extends ObjectListAdapter {
	private final SelectableMode[] modes;

	public EnumAdapter(Context ctx, SelectableMode[] modes) {
		super(ctx, Arrays.asList(modes), 0, new ModeRenderer());
		this.modes = modes;
	}

	@Override
	public final long getItemId(int position) {
		return modes[position].getId();
	}

	/**
	 * Returns -1 when the mode is absent.
	 */
	public final int indexOf(SelectableMode mode) {
		for (int i = 0; i < modes.length; i++) {
			if (modes[i] == mode)
				return i;
		}
		return -1;
	}

	static final class ModeRenderer extends SimpleSpinnerRenderer {
		@Override
		protected final void bindDropDownHolder(Object item, SimpleSpinnerRenderer$DropDownHolder holder) {
			SelectableMode mode = (SelectableMode) item;
			holder.title.setText(mode.getTitleResId());
			holder.comment.setText(mode.getDescriptionResId());
		}

		@Override
		protected final void bindViewHolder(Object item, SimpleSpinnerRenderer$ViewHolder holder) {
			holder.title.setText(((SelectableMode) item).getTitleResId());
		}
	}
}
