package fennevio.apps.blacklist.phone;

import fennevio.apps.blacklist.actions.Reason;

/**
 * @brief Observer for detecting block mode and enabled state changes
 *
 */
public interface BlockStateListener
{

    /**
     * @brief Notification about certain actions block mode change has happened
     * @param action action with changed mode
     * @param from old mode
     */
    void onBlockModeChanged(Reason action, CallBlockMode from);


    /**
     * @brief Notification about certain actions enabled state.
     * @param action action with changed state flag
     * @param mode new enabled flag
     */
    void onBlockEnabledChanged(Reason action, boolean mode);
}
