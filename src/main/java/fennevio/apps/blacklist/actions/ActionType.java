/*
 * Enumerates the action kinds, each with a numeric typeId and title and description string
 * resources. Declaration order differs from id order, so values() does not come out sorted by id.
 */
package fennevio.apps.blacklist.actions;

import fennevio.apps.blacklist.R;

import unnamed.ActionTypeInfo;

public enum ActionType implements ActionTypeInfo {
    Block(1, R.string.action_type_block, R.string.action_type_block_desc),
    PrivateConversation(6, R.string.action_type_private_conversation, R.string.action_type_private_conversation_desc),
    Notification(3, R.string.action_type_notification, R.string.action_type_notification_desc),
    Vibrate(5, R.string.action_type_vibrate, R.string.action_type_vibrate_desc),
    LEDNotification(7, R.string.action_type_led_notification, R.string.action_type_led_notification_desc),
    Mute(8, R.string.action_type_mute, R.string.action_type_mute_desc),
    SendSms(4, R.string.action_type_send_sms, R.string.action_type_send_sms_desc),
    Chain(2, R.string.action_type_chain, R.string.action_type_chain_desc);

    public final int descRes;
    public final int titleRes;
    /**
     * The values are 1 to 8, each used once; ActionRegistry keys its SparseArray by them.
     */
    public final int typeId;

    private ActionType(int typeId, int titleRes, int descRes) {
        this.typeId = typeId;
        this.titleRes = titleRes;
        this.descRes = descRes;
    }

    /**
     * Linear search over all constants; an unknown id such as 0 or 9 falls back to Block rather
     * than failing.
     */
    public static ActionType fromTypeId(int id) {
        ActionType[] types = values();
        int len = types.length;
        for(int idx = 0; idx < len; ++idx) {
            ActionType action = types[idx];
            if(action.typeId == id) {
                return action;
            }
        }

        return Block;
    }

    @Override
    public final int getDescRes() {
        return this.descRes;
    }

    @Override
    public final int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public final int getTypeId() {
        return this.typeId;
    }
}
