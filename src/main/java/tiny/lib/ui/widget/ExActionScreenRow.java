/*
 * One row of an ExActionScreen: it creates a fixed number of column layouts up front and fills
 * them left to right, one item per column, keeping a list of the items it holds.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttrIds;

public class ExActionScreenRow extends LinearLayout {

	private ArrayList columns = new ArrayList();

	public ExActionScreenRow(final Context context, final int columnCount) {
		super(context);

		for (int i = 0; i < columnCount; ++i) {
			final LinearLayout column = new LinearLayout(this.getContext());
			StyleApplier.applyStyle(getContext(), AttrIds.actionScreenRowColumnStyle, column);
			this.addView(column, StyleApplier.layoutParams(getContext(), AttrIds.actionScreenRowColumnStyle));
			this.columns.add(column);
		}
	}

	/**
	 * Index of the last filled column; -1 for an empty row.
	 */
	private int lastColumn = -1;
	private ArrayList childs = new ArrayList();

	public final boolean addItem(final View view) {
		// Each call advances lastColumn, even when it returns false because every column already
		// holds an item.
		if (++lastColumn < columns.size()) {
			((LinearLayout) columns.get(lastColumn)).addView(view,
			                                                 StyleApplier.layoutParams(getContext(),
			                                                                           AttrIds.actionScreenRowColumnItemStyle));
			childs.add(view);
			return true;
		}
		return false;
	}

	public final int getItemCount() {
		return lastColumn + 1;
	}

	/**
	 * Returns the live list, which removeAllViews does not clear.
	 */
	public List getChilds() {
		return childs;
	}

	@Override
	public void removeAllViews() {
		for( Object aColumn : columns){
			((LinearLayout)aColumn).removeAllViews();
		}
		super.removeAllViews();
	}

}
