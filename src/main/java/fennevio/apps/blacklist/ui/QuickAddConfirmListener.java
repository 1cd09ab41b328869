package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.utils.BlacklistEntry;

import android.content.DialogInterface;


final class QuickAddConfirmListener implements DialogInterface.OnClickListener {

    final QuickAddActivity activity;
    final BlacklistEntry entry;
    final String name;
    final String number;

    QuickAddConfirmListener(QuickAddActivity quickAddActivity, BlacklistEntry contactInfo, String str, String str2) {
        this.activity = quickAddActivity;
        this.entry = contactInfo;
        this.name = str;
        this.number = str2;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button adds the contact. The activity finishes after the add call, so it is
        // still alive during that call; with no number it stays open behind the warning.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.activity.applyContact(this.entry, this.name, this.number);
            if (this.entry != null)
                this.activity.finish();
        }
    }
}
