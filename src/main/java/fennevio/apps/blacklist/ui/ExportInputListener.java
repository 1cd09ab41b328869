package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.InputListener;
import tiny.lib.misc.app.ProgressRunner;
import tiny.lib.misc.utils.StringUtils;

import unnamed.EntryListItem;

final class ExportInputListener implements InputListener {

    final ListsActivity activity;
    final EntryListItem task;

    ExportInputListener(ListsActivity listsActivity, EntryListItem item) {
        this.activity = listsActivity;
        this.task = item;
    }

    @Override
    public void onInput(int buttonId, String password) {
        // An empty password or another button starts nothing. Otherwise the export runs under a
        // progress dialog.
        if (buttonId == DialogInterface.BUTTON_POSITIVE && !StringUtils.isEmpty((CharSequence) password)) {
            ProgressRunner.start(R.string.export, R.string.msg_exporting, new ListExportTask(this, password));
        }
    }
}
