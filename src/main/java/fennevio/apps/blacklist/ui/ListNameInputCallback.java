package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import tiny.lib.misc.app.InputListener;
import tiny.lib.misc.utils.BackgroundExecutor;
import tiny.lib.misc.utils.StringUtils;

import unnamed.EntryListItem;

final class ListNameInputCallback implements InputListener {

    final ListsActivity activity;
    final EntryListItem task;

    ListNameInputCallback(ListsActivity listsActivity, EntryListItem item) {
        this.activity = listsActivity;
        this.task = item;
    }

    @Override
    public void onInput(int buttonId, String text) {
        // Empty input or any other button leaves the list untouched.
        if (buttonId == DialogInterface.BUTTON_POSITIVE && !StringUtils.isEmpty((CharSequence) text)) {
            // Captured before the overwrite so the rename task receives both the old and the new
            // name.
            final String prevListName = this.task.entryList.name;
            BackgroundExecutor.execute(new ListRenameTask(this, text, prevListName));

            this.task.entryList.name = text;
            this.task.entryList.save();
            // The activity itself runs in the background once the new name is saved.
            BackgroundExecutor.execute(this.activity);
        }
    }
}
