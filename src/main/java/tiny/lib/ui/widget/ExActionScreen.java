/*
 * Arranges views in a grid of ExActionScreenRow children. Each non-row view added goes into the
 * next free column of the last row, and a new row is appended when that row is full. On a
 * configuration change or a call to setLandscape, every item is pulled out of its row and laid out
 * again with the new column count.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.AttrIds;

/**
 * Lays out its child views in rows of columns: two per row in portrait, three in landscape (or as forced by
 * {@link #setLandscape(boolean)}).
 */
public class ExActionScreen extends LinearLayout {

	/**
	 * rows holds the row children in display order; childViews is only a scratch list used while
	 * re-laying out.
	 */
	ArrayList rows = new ArrayList();
	public boolean customOrientation;
	public boolean landscape;
	ArrayList childViews = new ArrayList();

	public ExActionScreen(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}

	public ExActionScreen(final Context context) {
		this(context, null);
		applyStyle();
	}

	/**
	 * ViewGroup routes its addView overloads here, so views inflated from XML are also placed into
	 * rows, and their index and params are ignored. Rows created by getFreeRow pass straight
	 * through to the layout.
	 */
	@Override
	public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
		if (child instanceof ExActionScreenRow) {
			super.addView(child, index, params);
		} else {
			this.getFreeRow().addItem(child);
		}
	}

	protected int getColumnCount() {
		return this.useThreeColumns() ? 3 : 2;
	}

	private boolean useThreeColumns() {
		if (!this.customOrientation) {
			return this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		}
		return this.landscape;
	}

	/**
	 * From now on, the given orientation decides the column count instead of the device
	 * orientation, and every item is laid out again at once.
	 */
	public void setLandscape(final boolean ls) {
		customOrientation = true;
		landscape = ls;
		collectChildViews();
		this.removeAllViews();
		for (Object v : childViews) {
			this.getFreeRow().addItem((View) v);
		}

	}

	@Override
	protected void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Example: five items in portrait sit in rows of 2, 2 and 1; after rotating to landscape
		// they become rows of 3 and 2.
		collectChildViews();
		this.removeAllViews();
		for (Object v : childViews) {
			this.getFreeRow().addItem((View) v);
		}
	}

	private void applyStyle() {
		StyleApplier.applyStyle(getContext(), AttrIds.actionScreenStyle, this);
	}

	/**
	 * Collects items row by row in display order and empties each row, so the items lose their
	 * parent and can be added again.
	 */
	private void collectChildViews() {
		childViews.clear();
		for(Object aRow : rows){
			ExActionScreenRow row = (ExActionScreenRow)aRow;
			childViews.addAll(row.getChilds());
			row.removeAllViews();
		}
		rows.clear();
	}

	private ExActionScreenRow getFreeRow() {
		final int columns = useThreeColumns() ? 3 : 2;
		if (rows.size() > 0) {
			final ExActionScreenRow row = (ExActionScreenRow) rows.get(rows.size() - 1);
			if (row.getItemCount() < columns) {
				return row;
			}
		}
		final ExActionScreenRow row = new ExActionScreenRow(this.getContext(), getColumnCount());
		StyleApplier.applyStyle(getContext(), AttrIds.actionScreenRowStyle, row);
		this.addView(row, StyleApplier.layoutParams(getContext(), AttrIds.actionScreenRowStyle));
		rows.add(row);
		return row;
	}
}
