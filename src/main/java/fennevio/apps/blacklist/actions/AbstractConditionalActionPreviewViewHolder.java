/*
 * Holds the condition label and the frame for the subclass preview in the conditional-action
 * preview layout; both are looked up once when the holder is built.
 */
package fennevio.apps.blacklist.actions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ListItemHolder;

class AbstractConditionalActionPreviewViewHolder extends ListItemHolder
{
	TextView		conditionText;
	ViewGroup	frame;

	public AbstractConditionalActionPreviewViewHolder(final View parentView)
	{
		super(parentView);

		this.conditionText = (TextView) this.findViewById(R.id.tv_condition);
		this.frame = (ViewGroup) this.findViewById(R.id.frame);
	}
}
