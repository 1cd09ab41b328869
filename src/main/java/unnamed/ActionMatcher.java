package unnamed;

import fennevio.apps.blacklist.actions.ActionTarget;
import fennevio.apps.blacklist.actions.CallInfo;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

/**
 * Matches an action chain item against call data.
 */
public interface ActionMatcher {

    /**
     * Decides whether step applies to the call described by traits.
     */
    public boolean matches(ActionTarget forwardTarget, RawActionChainItem step, CallInfo traits);
}
