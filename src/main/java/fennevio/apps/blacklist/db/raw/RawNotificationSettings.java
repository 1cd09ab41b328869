/*
 * Persists a named notification style with separate ticker, title, message, icon and vibrate
 * settings for calls and for SMS. isUsed asks the DataStore singleton whether any Notification
 * action chain item refers to this row's id in its data field 3.
 */
package fennevio.apps.blacklist.db.raw;

import fennevio.apps.blacklist.actions.ActionType;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.DataStore;
import unnamed.Table;

@Table(name="notifications")
public class RawNotificationSettings extends PersistentDbObject {

    @Column
    public String name;

    @Column
    public String callTicker;

    @Column
    public String callTitle;

    @Column
    public String callMessage;

    @Column
    public String smsTicker;

    @Column
    public String smsTitle;

    @Column
    public String smsMessage;

    @Column
    public String callIcon;

    @Column
    public String smsIcon;

    @Column
    public boolean callVibrate;

    @Column
    public boolean smsVibrate;



    // ------------ Helpers

    public final boolean isUsed() {
        boolean isInUse = false;

        final DataStore dStore = DataStore.getInstance();
        isInUse = dStore.hasActionChainItem(ActionType.Notification, 3, this._id);

        return isInUse;
    }
}
