/*
 * Attaches the activity's current adapter to its list. The adapter field is read when run, not
 * when constructed.
 */
package fennevio.apps.blacklist.ui;

final class SchedulesAdapterSetter implements Runnable {

    final SchedulesActivity activity;

    SchedulesAdapterSetter(SchedulesActivity schedulesActivity) {
        this.activity = schedulesActivity;
    }

    @Override
    public void run() {
        this.activity.setListAdapter(this.activity.adapter);
    }
}
