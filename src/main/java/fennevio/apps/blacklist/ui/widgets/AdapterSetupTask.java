/*
 * Runs on the UI thread after ProfileChangeDialog.run() has built the adapter: it attaches the
 * adapter to the dialog's list, refreshes it, then marks the active profile's row as selected.
 */
package fennevio.apps.blacklist.ui.widgets;

final class AdapterSetupTask
    implements Runnable
{

    final ProfileChangeDialog dialog;
    final int position;

    AdapterSetupTask(ProfileChangeDialog profilechangedialog, int i)
    {
        dialog = profilechangedialog;
        position = i;
    }

    @Override
    public final void run()
    {
        dialog.getListView().setAdapter(dialog.adapter);
        dialog.adapter.notifyDataSetChanged();
        dialog.adapter.setSelectedAt(position, true);
    }
}
