/*
 * Dialog activity telling the user that root is not allowed; it registers itself in the static
 * instance on creation.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import fennevio.apps.blacklist.R;

import tiny.lib.ui.widget.AlertDialog;

public class NoRooAllowedAlertDialog extends AlertDialog {

    public static NoRooAllowedAlertDialog instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        this.setTitle(R.string.app_name);
        this.setMessage(R.string.msg_error_root_not_allowed);

        setupPositiveButton();
    }

    @Override
    protected final boolean onButtonClicked(int buttonId) {
        // Only the positive button finishes the activity; every button returns false.
        if(buttonId == DialogInterface.BUTTON_POSITIVE){
            finish();
        }
        return false;
    }
}
