package tiny.lib.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tiny.lib.misc.ExApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExApplication.class)
public class AlertDialogTest {

    /**
     * A dialog with a title, a message and two buttons; positive keeps it open, negative closes it.
     */
    public static class TwoButtonDialog extends AlertDialog {
        int clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.app_name);
            setMessage("Block this number?");
            setupPositiveButton();
            getNegativeButton().setVisibility(View.VISIBLE);
        }

        @Override
        protected boolean onButtonClicked(int buttonId) {
            clicked = buttonId;
            return buttonId == DialogInterface.BUTTON_POSITIVE;
        }
    }

    @Test
    public void startsBoundFromItsLayoutAndButtonClicksReachTheDialog() {
        final TwoButtonDialog dialog = Robolectric.setupActivity(TwoButtonDialog.class);

        final TextView title = dialog.findViewById(R.id.dialog_title_text);
        assertEquals(dialog.getString(R.string.app_name), title.getText().toString());
        assertSame(dialog.findViewById(R.id.dialog_message), dialog.getMessageView());
        assertEquals("Block this number?", dialog.getMessageView().getText().toString());
        assertSame(dialog.findViewById(R.id.dialog_button_positive), dialog.getPositiveButton());
        assertEquals(dialog.getString(R.string.ok), dialog.getPositiveButton().getText().toString());
        assertEquals(View.VISIBLE, dialog.getPositiveButton().getVisibility());

        dialog.getPositiveButton().performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, dialog.clicked);
        assertFalse(dialog.isFinishing());

        dialog.getNegativeButton().performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, dialog.clicked);
        assertTrue(dialog.isFinishing());
    }
}
