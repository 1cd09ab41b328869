/*
 * The SMS variant of the number test. It tests the contact together with the typed message body
 * against every profile, and empties that body when the shared input is cleared.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.widget.EditText;

import unnamed.ContentLayout;
import unnamed.InjectView;

@ContentLayout("R.layout.sms_test_fragment")
public class SmsTestFragment extends NumberTestFragment {

    @InjectView("R.id.ed_sms_body")
    EditText smsText;

    @Override
    protected final void performTest() {
        inputMethodManager.hideSoftInputFromWindow(smsText.getWindowToken(), 0);
        startTestWithBody(contactEdit.getText().toString(), smsText.getText().toString());
    }

    @Override
    protected final void clearExtraInput() {
        smsText.setText("");
    }

}
