/*
 * A BlockStateListener whose two callbacks do nothing, usable wherever a listener is required but
 * no reaction is wanted.
 */
package fennevio.apps.blacklist.phone;

import fennevio.apps.blacklist.actions.Reason;

final class EmptyBlockStateListener implements BlockStateListener {
    private EmptyBlockStateListener() {
    }


    // package-visible entry point to the private constructor
    EmptyBlockStateListener(byte b) {
        this();
    }


    @Override
    public final void onBlockModeChanged(Reason action, CallBlockMode from)
    {
    }


    @Override
    public final void onBlockEnabledChanged(Reason action, boolean mode)
    {
    }
}
