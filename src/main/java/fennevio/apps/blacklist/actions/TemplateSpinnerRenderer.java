/*
 * Renders RawSmsTemplate objects in the send-SMS template spinner. The template text is shown as
 * the title in both the closed view and the drop-down row, and the drop-down's comment line is
 * hidden. The settings holder creates it through the byte constructor, which only delegates.
 */
package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.db.raw.RawSmsTemplate;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$DropDownHolder;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$ViewHolder;

final class TemplateSpinnerRenderer extends SimpleSpinnerRenderer {
    private TemplateSpinnerRenderer() {
        super();
    }

    TemplateSpinnerRenderer(byte b) {
        this();
    }

    @Override
    protected final void bindDropDownHolder(Object obj, SimpleSpinnerRenderer$DropDownHolder dropDownHolder) {
        // Casts without a check; the settings holder fills the adapter from the SMS template
        // store.
        RawSmsTemplate rawSmsTemplate = (RawSmsTemplate) obj;
        SimpleSpinnerRenderer$DropDownHolder.setTextOrHide(dropDownHolder.title, rawSmsTemplate.text);
        SimpleSpinnerRenderer$DropDownHolder.setVisible(dropDownHolder.comment, false);
    }

    @Override
    protected final void bindViewHolder(Object obj, SimpleSpinnerRenderer$ViewHolder viewHolder) {
        RawSmsTemplate rawSmsTemplate = (RawSmsTemplate) obj;
        SimpleSpinnerRenderer$ViewHolder.setTextOrHide(viewHolder.title, rawSmsTemplate.text);
    }
}
