/*
 * Saves text from an SMS template input dialog. On the positive button with non-empty text, it
 * writes the text into the given template, or into the one from DataStore when none was given, and
 * saves it. The callback runs after every input, whatever the button or text.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.db.raw.RawSmsTemplate;

import tiny.lib.misc.app.InputCallback;
import tiny.lib.misc.utils.StringUtils;

import unnamed.DataStore;

final class SmsTemplateInputListener implements InputCallback {

    final RawSmsTemplate template;
    final Runnable callback;

    SmsTemplateInputListener(RawSmsTemplate rawSmsTemplate, Runnable runnable) {
        this.template = rawSmsTemplate;
        this.callback = runnable;
    }

    @Override
    public void onInput(int buttonId, String value) {
        if (buttonId == DialogInterface.BUTTON_POSITIVE && !StringUtils.isEmpty((CharSequence) value)) {
            RawSmsTemplate template = this.template;
            // A null template field sends the edit to the template returned by the store's
            // smsTemplates.get().
            if (null == template) {
                template = (RawSmsTemplate) DataStore.getInstance().smsTemplates.get();
            }

            template.text = value;
            template.save();
        }
        if (callback != null) {
            callback.run();
        }
    }
}
