/*
 * Handles a pick from QuickAddActivity's contact suggestion list: the chosen BlacklistEntry
 * becomes the pending contact and the edit field shows it as "name (number)".
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.utils.BlacklistEntry;

import android.view.View;
import android.widget.AdapterView;


final class ContactSuggestionClickListener implements AdapterView.OnItemClickListener
{
	final QuickAddActivity activity;
	
	ContactSuggestionClickListener(QuickAddActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The watcher is detached while the field is updated and re-attached at the end, so this
		// change is not treated as user typing.
		this.activity.contactEdit.removeTextChangedListener(this.activity.contactWatcher);
		BlacklistEntry contact = (BlacklistEntry) this.activity.contactAdapter.getItem(position);
		this.activity.pendingContact = contact;
		// Null parts become empty, e.g. name null and number "555" give " (555)".
		this.activity.setContactName(String.format("%s (%s)",
			contact.name != null ? contact.name : "",
			contact.number != null ? contact.number : ""));
		// Puts the cursor at the end and then hides the keyboard.
		this.activity.contactEdit.setSelection(this.activity.contactEdit.getText().length());
		this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.contactEdit.getWindowToken(), 0);
		this.activity.contactEdit.addTextChangedListener(this.activity.contactWatcher);
	}
}
