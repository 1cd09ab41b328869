/*
 * Runnable that sets the mute action's audio manager to the ringer mode that
 * ActionMute.getRingerModeToRestore picks for the given settings, then calls
 * ActionMute.resetMuted.
 */
package fennevio.apps.blacklist.actions;

final class RingerModeRestoreTask implements Runnable {

    final ActionMute mute;
    final ActionSettings settings;

    RingerModeRestoreTask(ActionMute mute, ActionSettings settings) {
        this.mute = mute;
        this.settings = settings;
    }

    @Override
    public final void run() {
        mute.audioManager.setRingerMode(ActionMute.getRingerModeToRestore(settings));
        ActionMute.resetMuted();
    }
}
