/*
 * Maps each ActionType's numeric typeId to one shared Action instance. All instances are built
 * eagerly when the class loads, so every lookup for a type returns the same object, and
 * constructor side effects, such as the private-conversation action starting its thread, happen
 * once at that point.
 */
package fennevio.apps.blacklist.actions;

import android.util.SparseArray;

public final class ActionRegistry {
    private static ActionRegistry instance = new ActionRegistry();
    private SparseArray<Action> actions = new SparseArray<>();

    private ActionRegistry() {
        this.actions.put(ActionType.Block.typeId, new ActionBlock());
        this.actions.put(ActionType.Chain.typeId, new ActionLinkToChain());
        this.actions.put(ActionType.Notification.typeId, new ActionNotification());
        this.actions.put(ActionType.SendSms.typeId, new ActionSendSms());
        this.actions.put(ActionType.Vibrate.typeId, new ActionVibrate());
        this.actions.put(ActionType.PrivateConversation.typeId, new PrivateConversationAction());
        this.actions.put(ActionType.LEDNotification.typeId, new ActionLed());
        this.actions.put(ActionType.Mute.typeId, new ActionMute());
    }

    /**
     * Throws NullPointerException naming the type when no action is registered for its typeId,
     * instead of returning null.
     */
    public static Action getAction(ActionType actionType) {
        Action action = (Action)instance.actions.get(actionType.typeId);
        if(action == null) {
            throw new NullPointerException("Unknown action " + actionType);
        }

        return action;
    }

    /**
     * Returns the position in SparseArray's ascending key order, or a negative value if the key is
     * absent; with ids 1 to 8 registered, SendSms (4) gives 3.
     */
    public static int indexOf(ActionType actionType) {
        return instance.actions.indexOfKey(actionType.typeId);
    }
}
