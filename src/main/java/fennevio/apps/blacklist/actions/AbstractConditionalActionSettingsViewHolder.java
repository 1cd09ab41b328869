/*
 * Holds the settings layout's only-if-blocked checkbox, one checkbox per reason type and the frame
 * for the subclass settings view, all looked up once at construction.
 */
package fennevio.apps.blacklist.actions;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ListItemHolder;

class AbstractConditionalActionSettingsViewHolder extends ListItemHolder
{
	CheckBox															onlyIfBlocked;
	/**
	 * Keyed by ReasonType code so that saveSettings can store the keys directly. Capacity 2 matches
	 * the two checkboxes.
	 */
	SparseArray<CheckBox>	checkBoxes	= new SparseArray<CheckBox>(2);
	ViewGroup															frame;

	public AbstractConditionalActionSettingsViewHolder(final View parentView)
	{
		super(parentView);

		this.onlyIfBlocked = (CheckBox) this.findViewById(R.id.cb_only_if_blocked);
		// Reason codes are paired with checkbox ids only here. A reason type without an entry here
		// cannot be shown as checked or saved by the settings view.
		this.checkBoxes.put(ReasonType.Call.code,
				(CheckBox) this.findViewById(R.id.cb_call));
		this.checkBoxes.put(ReasonType.Sms.code,
				(CheckBox) this.findViewById(R.id.cb_sms));
		this.frame = (ViewGroup) this.findViewById(R.id.frame);
	}
}
