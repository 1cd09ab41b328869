/*
 * Cancelling the dialog turns off shouldNotify on the state's number, saves that number, and then
 * finishes the owning BlockOfferDialog.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import unnamed.NotifyNumberDisplay;

final class BlockOfferCancelListener implements DialogInterface.OnCancelListener {
	final BlockOfferDialog dialog;
	final NotifyNumberDisplay state;

	BlockOfferCancelListener(final BlockOfferDialog dialog, final NotifyNumberDisplay state) {
		this.dialog = dialog;
		this.state = state;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		// The flag is cleared before save() so that the stored record keeps the opt-out.
		state.number.shouldNotify = false;
		state.number.save();
		this.dialog.finish();
	}
}
