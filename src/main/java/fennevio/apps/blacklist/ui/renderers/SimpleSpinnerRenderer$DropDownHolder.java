/*
 * Holds the title and comment views of a spinner drop-down row, looked up once when the holder is
 * built over the row view.
 */
package fennevio.apps.blacklist.ui.renderers;

import tiny.lib.misc.app.ListItemHolder;

import android.view.View;
import android.widget.TextView;

import fennevio.apps.blacklist.R;


public class SimpleSpinnerRenderer$DropDownHolder extends ListItemHolder
{
	public SimpleSpinnerRenderer$DropDownHolder(View convertView)
	{
		super(convertView);

		title = (TextView) findViewById(R.id.title);
		comment = (TextView) findViewById(R.id.comment);
	}

	public TextView title;
	public TextView comment;
}
