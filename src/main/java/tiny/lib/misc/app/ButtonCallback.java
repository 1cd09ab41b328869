/*
 * Dialog button callback taking the dialog and the clicked button's which value.
 */
package tiny.lib.misc.app;

import android.content.DialogInterface;

public interface ButtonCallback {
    void onClick(DialogInterface dialog, int which);
}
