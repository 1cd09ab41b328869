/*
 * Persists one SMS template text. isUsed asks the DataStore singleton whether any SendSms action
 * chain item refers to this template's id in its data field 4.
 */
package fennevio.apps.blacklist.db.raw;

import fennevio.apps.blacklist.actions.ActionType;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.DataStore;
import unnamed.Table;

@Table(name="sms_templates")
public class RawSmsTemplate extends PersistentDbObject {

    @Column
    public String text;

    // ------------- Helpers

    public final boolean isUsed() {
        boolean isInUse = false;

        final DataStore dStore = DataStore.getInstance();
        isInUse = dStore.hasActionChainItem(ActionType.SendSms, 4, this._id);

        return isInUse;
    }


}
