package unnamed;

import fennevio.apps.blacklist.actions.Action;
import fennevio.apps.blacklist.actions.Reason;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

/**
 * Matches an action chain item against call data.
 */
public interface ActionMatcher {

    /**
     * Decides whether step applies to the call described by traits.
     */
    public boolean matches(Action forwardTarget, RawActionChainItem step, Reason traits);
}
