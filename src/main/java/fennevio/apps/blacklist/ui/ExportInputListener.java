/*
 * Takes the password typed into the export dialog. On the positive button with a non-empty value,
 * it shows an exporting progress dialog that runs ExportNumbersTask with this listener and the
 * password. Any other button, or an empty entry, does nothing.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.InputCallback;
import unnamed.EntryStore;

import android.content.DialogInterface;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.utils.StringUtils;


final class ExportInputListener implements InputCallback {

    final ListsActivity activity;
    final EntryStore task;

    ExportInputListener(ListsActivity listsActivity, EntryStore item) {
        this.activity = listsActivity;
        this.task = item;
    }

    @Override
    public void onInput(int buttonId, String password) {
        if (buttonId == DialogInterface.BUTTON_POSITIVE && !StringUtils.isEmpty((CharSequence) password)) {
            DialogFactory.showProgressDialog(R.string.export, R.string.msg_exporting, new ExportNumbersTask(this, password));
        }
    }
}
