/*
 * Lays out a list of icon resources in a small table of one or two columns, filled column by
 * column. setIcons picks a fixed IconLayout for the icon count, then builds one TableRow per
 * layout row and one ImageView per cell. Each cell maps to an icon position through the layout's
 * index array, where -1 marks a blank cell.
 */
package fennevio.apps.blacklist.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

public class IconsPanel extends TableLayout {
	public IconsPanel(Context context) {
		super(context);
	}

	public IconsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIcons(ArrayList<Integer> icons) {
		removeAllViews();
		// Views are removed first, so null or empty input leaves the table empty.
		if (icons == null || icons.size() == 0)
			return;

		IconLayout layout;

		switch (icons.size()) {
			case 1:
				layout = new IconLayout(1, 1, 0);
				break;
			case 2:
				layout = new IconLayout(1, 2, 0, 1);
				break;
			case 3:
				// Odd counts begin with -1. For 3 icons over two rows, the first column shows a
				// blank and then icon 0, and the second column shows icons 1 and 2.
				layout = new IconLayout(2, 2, -1, 0, 1, 2);
				break;
			case 4:
				layout = new IconLayout(2, 2, 0, 1, 2, 3);
				break;
			case 5:
				layout = new IconLayout(3, 2, -1, 0, 1, 2, 3, 4);
				break;
			case 6:
				layout = new IconLayout(3, 2, 0, 1, 2, 3, 4, 5);
				break;
			case 7:
				layout = new IconLayout(4, 2, -1, 0, 1, 2, 3, 4, 5, 6);
				break;
			case 8:
				layout = new IconLayout(4, 2, 0, 1, 2, 3, 4, 5, 6, 7);
				break;
			case 9:
				layout = new IconLayout(5, 2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8);
				break;
			case 10:
				layout = new IconLayout(5, 2, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
				break;
			// Any count above ten throws, so callers must limit the list before calling.
			default:
				throw new RuntimeException("More that 9 state icons does nto supported");

		}

		if (layout.indices == null)
			return;

		TableRow row;
		TableRow.LayoutParams params;
		final Context context = getContext();
		for (int rowIdx = 0; rowIdx < layout.rows; rowIdx++) {
			addView(row = new TableRow(context));
			for (int colIdx = 0; colIdx < layout.columns; colIdx++) {
				// Column-major order: in a two-row layout, cell (row 1, column 0) reads indices[0
				// * 2 + 1] = indices[1].
				int index = colIdx * layout.rows + rowIdx;
				int stateIdx = layout.indices[index];

				params = row.generateLayoutParams((AttributeSet) null);
				params.column = colIdx;

				ImageView iconView = new ImageView(context);
				iconView.setPadding(2, 2, 2, 2);
				row.addView(iconView, params);

				// a negative index leaves the cell empty
				if (stateIdx >= 0) {
					Integer resId = icons.get(stateIdx);
					// A null entry in the list leaves its cell as an empty ImageView.
					if (resId != null)
						iconView.setImageResource(resId);
				}
			}
		}
	}

}
