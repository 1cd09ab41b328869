/*
 * Holds the title view of a spinner's closed view, looked up once when the holder is built over
 * that view.
 */
package fennevio.apps.blacklist.ui.renderers;

import tiny.lib.misc.app.ListItemHolder;

import android.view.View;
import android.widget.TextView;

import fennevio.apps.blacklist.R;


public class SimpleSpinnerRenderer$ViewHolder extends ListItemHolder
{
	public SimpleSpinnerRenderer$ViewHolder(View convertView)
	{
		super(convertView);

		title = (TextView) findViewById(R.id.title);
	}

	public TextView title;
}
