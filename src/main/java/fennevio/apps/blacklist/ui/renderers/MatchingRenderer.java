/*
 * A base for renderers whose rows can be filtered. accept passes the condition to the subclass's
 * matchesFilter only in ANY mode and returns false for every other mode. highlight marks filter
 * matches in text using a colour read from resources when the renderer is built.
 */
package fennevio.apps.blacklist.ui.renderers;

import android.text.SpannableString;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.App;
import tiny.lib.misc.app.MatchMode;
import tiny.lib.misc.app.ItemMatcher;
import tiny.lib.misc.utils.StringUtils;

public abstract class MatchingRenderer extends GenericEntryRenderer implements ItemMatcher
{
	protected final SpannableString highlight(String src, CharSequence filter)
	{
		// A null filter is turned into an empty string before highlighting.
		return StringUtils.highlightText(src, (filter == null ? "" : filter).toString(), matchColor);
	}

	@Override
	public final boolean accept(Object item, String condition, MatchMode mode)
	{
		boolean accept = false;

		switch (mode)
		{
		case ANY:
			accept = matchesFilter(item, condition);
			break;
		}

		return accept;
	}

	protected abstract boolean matchesFilter(Object item, String filter);

	private int matchColor = App.getContext().getResources().getColor(R.color.color_string_matches_bg);
}
