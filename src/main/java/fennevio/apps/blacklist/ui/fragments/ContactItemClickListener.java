/*
 * Handles a tap on a contact suggestion: the chosen BlacklistEntry is kept as the input field's
 * tag, the text is selected from its end back to the start, and the soft keyboard is hidden.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import fennevio.apps.blacklist.utils.BlacklistEntry;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
   final NumberTestFragment owner;

   ContactItemClickListener(NumberTestFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      BlacklistEntry contact = (BlacklistEntry) this.owner.suggestAdapter.getItem(position);
      this.owner.contactEdit.setTag(contact);
      this.owner.contactEdit.setSelection(this.owner.contactEdit.getText().length(), 0);
      this.owner.inputMethodManager.hideSoftInputFromWindow(this.owner.contactEdit.getWindowToken(), 0);
   }
}
