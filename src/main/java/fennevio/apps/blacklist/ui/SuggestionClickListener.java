/*
 * Hides the soft keyboard when a suggestion is picked in the quick-add field, using the activity's
 * input method manager and the window token of the given text view.
 */
package fennevio.apps.blacklist.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

final class SuggestionClickListener implements AdapterView.OnItemClickListener
{
    final QuickAddActivity activity;
    private AutoCompleteTextView input;
    
    public SuggestionClickListener(QuickAddActivity activity, AutoCompleteTextView et)
    {
        this.activity = activity;
        input = et;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id)
    {
    	// Without a manager or text view the click does nothing; the clicked item and its position
    	// are not used.
    	if (this.activity.inputMethodManager != null && input != null) {
        	this.activity.inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
