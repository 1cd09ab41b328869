/*
 * Renames a list from a text-input dialog. On the positive button with non-empty text, it starts
 * an async log update carrying both the old and the new name, writes the new name and saves the
 * list. It then schedules the activity, which is itself a Runnable, asynchronously.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.InputCallback;
import unnamed.EntryStore;

import android.content.DialogInterface;

import tiny.lib.misc.utils.ThreadUtils;
import tiny.lib.misc.utils.StringUtils;


final class ListNameInputCallback implements InputCallback {

    final ListsActivity activity;
    final EntryStore task;

    ListNameInputCallback(ListsActivity listsActivity, EntryStore item) {
        this.activity = listsActivity;
        this.task = item;
    }

    @Override
    public void onInput(int buttonId, String text) {
        if (buttonId == DialogInterface.BUTTON_POSITIVE && !StringUtils.isEmpty((CharSequence) text)) {
            // Captured before the overwrite so the log updater receives both the old and the new
            // name.
            final String prevListName = this.task.entryList.name;
            ThreadUtils.runAsync(new ListNameLogUpdater(this, text, prevListName));

            // Overwriting the field after the updater has started does not affect that updater,
            // which already holds the old name as its own argument.
            this.task.entryList.name = text;
            this.task.entryList.save();
            ThreadUtils.runAsync(this.activity);
        }
    }
}
