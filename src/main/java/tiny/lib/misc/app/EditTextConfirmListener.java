/*
 * On a click, forwards the button's which value and the edit field's text, or null when getText
 * returns null, to the InputCallback. With no callback set, the click is ignored.
 */
package tiny.lib.misc.app;

import android.content.DialogInterface;
import android.widget.EditText;

final class EditTextConfirmListener implements ButtonCallback {
    final InputCallback callback;
    final EditText editText;

    EditTextConfirmListener(InputCallback callback, EditText editText) {
        this.callback = callback;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null)
            callback.onInput(which, (editText.getText() != null) ? editText.getText().toString() : null);
    }
}
