/*
 * Re-queries the SMS templates cursor and tells the adapter to redraw. Each step is skipped while
 * its field is still null.
 */
package fennevio.apps.blacklist.ui;

final class RefreshTemplatesRunnable implements Runnable {
	final SmsTemplatesActivity activity;

	RefreshTemplatesRunnable(SmsTemplatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.selection != null) {
			activity.selection.refresh();
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
