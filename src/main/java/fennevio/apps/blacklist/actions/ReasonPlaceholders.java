/*
 * Computes the strings that Reason.expandTemplate substitutes: a display form of the address, the
 * contact name, the SMS body and two combined name/number forms. A non-generated name from a
 * matched Number entry overrides the contact's name. Every field ends non-null, so replace never
 * receives null.
 */
package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.utils.BlacklistEntry;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.StringUtils;

import unnamed.EntryMatcher;

final class ReasonPlaceholders {
    String displayName;
    String name;
    String body;
    String nameOrNumber;
    String nameAndNumber;

    public ReasonPlaceholders(Reason reason) {
        this.displayName = reason.address;

        // Restricted and Unknown addresses are shown with localized labels; other entry types keep
        // the raw address.
        EntryType tp = EntryType.fromLegacyCode(displayName);
        switch (tp) {
            case Number:
                break;

            case Restricted:
                this.displayName = App.getContext().getString(R.string.restricted_number);
                break;

            case Unknown:
                this.displayName = App.getContext().getString(R.string.unknown_number);
                break;

            default:
                break;
        }

        BlacklistEntry contact = reason.getResolvedContact();

        this.name = contact.name;

        if(reason.type == ReasonType.Sms) {
            this.body = reason.smsInfo.body;
        }

        this.nameOrNumber = StringUtils.isEmpty((CharSequence) name) ? displayName : name;
        // With a name, e.g. name X, label L and number 555, the result is "X(L: 555)"; without a
        // name, both forms fall back to displayName.
        this.nameAndNumber = StringUtils.isEmpty((CharSequence) name) ? displayName : (name + "(" + contact.label + ": " + displayName + ")");

        if(reason.entryMatcher != null && reason.entryMatcher.entry.type == EntryType.Number) {
            EntryMatcher matcher = reason.entryMatcher;

            if(!matcher.entry.isGenName && !StringUtils.isEmpty((CharSequence) matcher.entry.name)) {
                this.name = reason.entryMatcher.entry.name;
                // The override drops the contact label and gives "name(number)".
                this.nameAndNumber = reason.entryMatcher.entry.name + "(" + displayName + ")";
                this.nameOrNumber = reason.entryMatcher.entry.name;
            }
        }

        if(displayName == null) displayName = "";

        if(name == null) name = "";

        if(nameOrNumber == null) nameOrNumber = "";

        if(nameAndNumber == null) nameAndNumber = "";

        if(body == null) body = "";
    }
}
