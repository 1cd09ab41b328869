/*
 * The adapter lists DataStore's notification settings through NotificationSettingsRenderer, whose
 * entry button calls back onEntryButtonClick. Every path to the editor starts
 * NotificationSettingsActivity with a null save callback, which clears any callback set before.
 * The adapter is refreshed on resume so edits made there show when the user returns. The add
 * action is reached both as a view click and as an action bar item.
 */
package fennevio.apps.blacklist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.ui.base.BaseListActivity;
import fennevio.apps.blacklist.ui.base.EntryButtonListener;

import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.utils.IntentUtils;

import unnamed.DataStore;

/**
 * Lists every notification settings record. Tapping a row or choosing rename opens the editor, and
 * delete is disabled for a record a notification action uses.
 */
@unnamed.ContentLayout("R.layout.generic_list_activity")
public class NotificationTypesActivity extends BaseListActivity implements EntryButtonListener {

    tiny.lib.misc.app.ObjectListAdapter adapter;


    @Override
    public final void onEntryButtonClick(View v, Object item) {
        // Opens the editor for the tapped row's record by its _id.
        startActivity(NotificationSettingsActivity.createIntent(((RawNotificationSettings) item)._id, null));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar.setTitle(R.string.notification_types_title);
        actionBar.setMenu(R.menu.menu_default);

        // The renderer's listener is set right after construction, so entry button taps reach
        // onEntryButtonClick.
        adapter = new ObjectListAdapter(
                this,
                DataStore.getInstance()
                      .notificationSettings
                      .getAll(),
                0,
                new NotificationSettingsRenderer((byte) 0));

        ((NotificationSettingsRenderer) adapter.getRenderer()).setListener(this);
        getListView().setOnCreateContextMenuListener(this);

        setListAdapter(adapter);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

        // The menu is inflated first so findItem can reach the delete entry.
        new MenuInflater(this).inflate(R.menu.menu_generic_entry, menu);

        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        RawNotificationSettings settings = (RawNotificationSettings) adapter.getItem(info.position);

        // Only a record in use has delete disabled; every other row keeps it.
        if (settings != null && settings.isUsed())
            menu.findItem(R.id.menu_delete).setEnabled(false);

        super.onCreateContextMenu(menu, view, menuInfo);
    }


    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Items without adapter context info go straight to super, before any position lookup.
        if (menuItem == null || menuItem.getMenuInfo() == null || !(menuItem.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo)) {
            return super.onContextItemSelected(menuItem);
        }

        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();

        switch (menuItem.getItemId()) {

            case R.id.menu_rename:
                startActivity(NotificationSettingsActivity.createIntent(((RawNotificationSettings) adapter.getItem(menuInfo.position))._id, null));
                break;

            case R.id.menu_delete:
                // Removes the record from the store, then asks the adapter to redraw.
                DataStore.getInstance()
                     .notificationSettings
                     .removeItem(adapter.getItem(menuInfo.position));
                adapter.notifyDataSetChanged();
                break;
        }

        // Super runs for handled items too, and its return value is the result.
        return super.onContextItemSelected(menuItem);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Picks up records added or edited in NotificationSettingsActivity.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Super handles the click first; then btn_add, whether a view or a menu item, opens the
        // editor with -1 to create a new type.
        handleMenuAction(v.getId());
    }


    @Override
    public final void onActionClick(MenuItem item) {
        super.onActionClick(item);

        handleMenuAction(item.getItemId());
    }


    private void handleMenuAction(int itemId) {
        switch (itemId) {
            case R.id.btn_add:
                startActivity(NotificationSettingsActivity.createIntent(-1, null));
                break;
        }
    }


    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // A row tap opens the same editor as the entry button and rename.
        startActivity(NotificationSettingsActivity.createIntent(((RawNotificationSettings) adapter.getItem(position))._id, null));
    }


    public static Intent createIntent() {
        return IntentUtils.intentFor(NotificationTypesActivity.class);
    }
}
