package tiny.lib.ui.preference.meta;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The content of a group dialog: a title over the group's preferences, one under another.
 */
public class MetaPreferenceGroup extends LinearLayout
{
	private final TextView titleView;

	public MetaPreferenceGroup(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		titleView.setTextAppearance(context, android.R.style.TextAppearance_Large);
		titleView.setPadding(8, 8, 8, 8);
		addView(titleView);
	}

	public void setTitle(String title)
	{
		titleView.setText(title);
	}
}
