/*
 * Lists every action chain in the DataStore and opens ActionsChainActivity to view, rename or
 * create one. The adapter draws rows through a ChainChangeListener renderer, which is given this
 * activity and released in onStop. The chain the user last opened is kept in chain, and onResume
 * hands it to the listener as changed before refreshing the list.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.ObjectListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BaseListActivity;
import fennevio.apps.blacklist.ui.base.EntryButtonListener;

import tiny.lib.misc.utils.IntentUtils;

import unnamed.ActionChain;
import unnamed.DataStore;

@unnamed.ContentLayout("R.layout.generic_list_activity")
public class ActionsGroupsActivity extends BaseListActivity implements EntryButtonListener {

  ObjectListAdapter adapter;
  ChainChangeListener chainChangeListener;
  ActionChain chain;

  @Override
  protected void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);

    actionBar.setTitle(R.string.actions_groups_title);
    actionBar.setMenu(R.menu.menu_default);

    chainChangeListener = new ChainChangeListener();
    adapter =
        new ObjectListAdapter(this, DataStore.getInstance().actionChainStore.getAll(), 0,
            chainChangeListener);
    ((ChainChangeListener) adapter.getRenderer()).setActivity(this);
    setListAdapter(adapter);
    getListView().setOnCreateContextMenuListener(this);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    chainChangeListener.release();
    super.onStop();
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v,
      ContextMenu.ContextMenuInfo menuInfo)
  {
    new MenuInflater(this).inflate(R.menu.menu_generic_entry, menu);

    AdapterView.AdapterContextMenuInfo info =
        (AdapterView.AdapterContextMenuInfo) menuInfo;
    ActionChain chain = (ActionChain) adapter.getItem(info.position);
    // A locked chain keeps its Delete entry, but the entry is disabled.
    if (chain != null && chain.isLocked()) {
      menu.findItem(R.id.menu_delete).setEnabled(false);
    }

    super.onCreateContextMenu(menu, v, menuInfo);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    // Cleared first, so a menu choice that is neither rename nor delete leaves no chain for
    // onResume to report.
    chain = null;
    if (item != null && item.getMenuInfo() != null
        && item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo) {

      AdapterView.AdapterContextMenuInfo info =
          (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

      switch (item.getItemId()) {

        case R.id.menu_rename:
          chain = (ActionChain) adapter.getItem(info.position);
          // Rename opens the chain screen, whose action bar offers renaming for public chains.
          startActivity(ActionsChainActivity.createIntent(-1, -1, chain.chain._id, null));
          break;

        case R.id.menu_delete:
          chain = (ActionChain) adapter.getItem(info.position);
          // Deleting also leaves chain set, so the next onResume reports the removed chain to the
          // listener.
          DataStore.getInstance().actionChainStore.removeItem(chain);
          adapter.notifyDataSetChanged();
          break;
      }
    }
    return super.onContextItemSelected(item);
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    if (chain != null) {
      // chain holds the chain opened last, which may have been edited or renamed in
      // ActionsChainActivity. It is not cleared here, so each later resume reports it again until
      // a context menu choice or another open replaces it.
      chainChangeListener.onChainChanged(chain);
    }

    adapter.notifyDataSetChanged();
  }

  @Override
  public final void onEntryButtonClick(View v, Object obj)
  {
    chain = (ActionChain) obj;
    startActivity(ActionsChainActivity.createIntent(-1, -1, chain.chain._id, null));
  }

  public static Intent createIntent()
  {
    return IntentUtils.intentFor(ActionsGroupsActivity.class);
  }

  @Override
  public void onClick(View v)
  {
    super.onClick(v);
    handleButton(v.getId());
  }

  @Override
  public final void onActionClick(MenuItem item)
  {
    super.onActionClick(item);
    handleButton(item.getItemId());
  }

  private void handleButton(int id)
  {
    switch (id) {
      case R.id.btn_add:
        // A chain id of -1 makes ActionsChainActivity ask for a new chain
        startActivity(ActionsChainActivity.createIntent(-1, -1, -1, null));
        break;
    }
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id)
  {
    // Tapping a row and pressing its entry button both open the chain with no profile, list or
    // path.
    chain = (ActionChain) adapter.getItem(position);
    startActivity(ActionsChainActivity.createIntent(-1, -1, chain.chain._id, null));
  }
}
