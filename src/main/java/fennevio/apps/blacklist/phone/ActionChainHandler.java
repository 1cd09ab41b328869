package fennevio.apps.blacklist.phone;

import fennevio.apps.blacklist.actions.Action;
import fennevio.apps.blacklist.actions.ActionEvent;
import fennevio.apps.blacklist.actions.PrivatizeLogsAction;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

import unnamed.ActionChainCallback;
import unnamed.Logger;

final class ActionChainHandler implements ActionChainCallback
{
    /**
     * parent manager reference
     */
    final PhoneManager manager;
    
    ActionChainHandler(PhoneManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final boolean matches(Action action, RawActionChainItem chain, ActionEvent event)
    {
        // log itself separately and fire resulting action
        if (action instanceof PrivatizeLogsAction)
        {
            Logger.debug("handlePrivatizeLogs():  executing action");
            // The event is marked handled before the action executes.
            event.markHandled();
            action.execute(event, chain);
        }
        
        // This always returns false, whether or not a PrivatizeLogsAction was found and executed.
        return false;
    }


}
