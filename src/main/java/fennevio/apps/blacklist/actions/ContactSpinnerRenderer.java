/*
 * Renders ContactItem objects in a spinner by showing the contact's name as the title of both the
 * closed view and the drop-down row, and hiding the drop-down's comment line; the package-private
 * byte constructor only delegates to the private one.
 */
package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$DropDownHolder;
import fennevio.apps.blacklist.ui.renderers.SimpleSpinnerRenderer$ViewHolder;

import unnamed.ContactItem;

final class ContactSpinnerRenderer extends SimpleSpinnerRenderer {
    private ContactSpinnerRenderer() {
        super();
    }

    ContactSpinnerRenderer(byte b) {
        this();
    }

    @Override
    protected final void bindDropDownHolder(Object obj, SimpleSpinnerRenderer$DropDownHolder dropDownHolder) {
        // Casts without a check, so the adapter must hold only ContactItem objects.
        ContactItem contactItem = (ContactItem) obj;
        SimpleSpinnerRenderer$DropDownHolder.setTextOrHide(dropDownHolder.title, contactItem.contact.name);
        SimpleSpinnerRenderer$DropDownHolder.setVisible(dropDownHolder.comment, false);
    }

    @Override
    protected final void bindViewHolder(Object obj, SimpleSpinnerRenderer$ViewHolder viewHolder) {
        ContactItem contactItem = (ContactItem) obj;
        SimpleSpinnerRenderer$ViewHolder.setTextOrHide(viewHolder.title, contactItem.contact.name);
    }
}
