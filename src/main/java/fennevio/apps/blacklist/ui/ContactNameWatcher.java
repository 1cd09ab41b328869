package fennevio.apps.blacklist.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactNameWatcher implements TextWatcher {

    final QuickAddActivity activity;

    ContactNameWatcher(QuickAddActivity quickAddActivity) {
        this.activity = quickAddActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // With no pending contact, typing changes nothing.
        if (this.activity.pendingContact != null) {
            // Manual typing clears the auto-filled mark. A null editable stores an empty string.
            this.activity.pendingContact.isGenName = false;
            this.activity.pendingContact.name = s != null ? s.toString() : "";
        }
    }
}
