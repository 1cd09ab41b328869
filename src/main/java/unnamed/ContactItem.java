package unnamed;

import fennevio.apps.blacklist.utils.BlacklistEntry;

/**
 * A contact offered in a spinner (ContactSpinnerRenderer shows its name).
 */
public final class ContactItem {
    public final BlacklistEntry contact;

    public ContactItem(BlacklistEntry contact) {
        this.contact = contact;
    }
}
