package fennevio.apps.blacklist.phone;

import fennevio.apps.blacklist.actions.Action;
import fennevio.apps.blacklist.actions.Reason;
import fennevio.apps.blacklist.actions.PrivateConversationAction;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

import unnamed.ActionMatcher;
import unnamed.Logger;

final class ActionChainHandler implements ActionMatcher
{
    /**
     * parent manager reference
     */
    final PhoneManager manager;
    
    ActionChainHandler(PhoneManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final boolean matches(Action action, RawActionChainItem chain, Reason event)
    {
        // log itself separately and fire resulting action
        if (action instanceof PrivateConversationAction)
        {
            Logger.debug("handlePrivatizeLogs():  executing action");
            // The event is marked handled before the action executes.
            event.markHandled();
            action.execute(event, chain);
        }
        
        // This always returns false, whether or not a PrivateConversationAction was found and executed.
        return false;
    }


}
