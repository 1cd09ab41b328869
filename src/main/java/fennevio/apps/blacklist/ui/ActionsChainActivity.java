/*
 * Shows the actions of one chain as a reorderable list and lets the user add, reorder, delete and
 * open items for editing. onCreate resolves the chain from the intent. When none is found it shows
 * a name dialog handled by NameDialogListener; otherwise initialize() builds the chain path, the
 * adapter and the action-bar menu. Drags reach onItemMoved, the context menu deletes an item or
 * opens its settings, and a tap opens ActionSettingsActivity for that item. onResume reloads the
 * chain from the DataStore and runs initialize() again, so edits saved elsewhere appear.
 */
package fennevio.apps.blacklist.ui;

import tiny.lib.misc.app.DialogFactory;
import unnamed.ProfileListStore;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.Action;
import fennevio.apps.blacklist.actions.ActionLinkToChain;
import fennevio.apps.blacklist.actions.ActionRegistry;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.ui.base.BaseListActivity;
import fennevio.apps.blacklist.ui.controls.DropListener;
import fennevio.apps.blacklist.ui.controls.TouchListView;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.utils.IntentUtils;

import unnamed.ActionChain;
import unnamed.EntryStore;
import unnamed.ActionTypeAdapter;
import unnamed.DataStore;

@unnamed.ContentLayout("R.layout.actions_chain_activity")
public class ActionsChainActivity extends BaseListActivity implements DropListener {

  @unnamed.InjectView("R.id.btn_add")
  private Button btnAddAction;

  ActionsChainActivity$ActionsAdapter adapter;

  /**
   * Row of the last long-pressed item, set in onCreateContextMenu and read when a context item is
   * chosen.
   */
  private int contextPosition;

  ProfileListStore profile;
  ActionChain chain;
  EntryStore list;
  int[] chainPath;

  private TouchListView listView;

  @Override
  public final void onItemMoved(int from, int to)
  {
    // Looks up the item at its old position before the chain moves it to the new one, then redraws
    // the list.
    chain.moveItem(adapter.getChainItem(from), to);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    DataStore ds = DataStore.getInstance();

    // The layout's list must be a TouchListView, which supplies drag reordering through
    // setDropListener.
    listView = (TouchListView) getListView();

    int profileId = getExtraInt("profile_id", -1);
    // Only positive ids are looked up; the default -1 and the -1 passed by ActionsGroupsActivity
    // leave profile and list null.
    if (profileId > 0) {
      profile = (ProfileListStore) ds.profiles.getById(profileId);
    }

    int listId = getExtraInt("list_id", -1);
    if (listId > 0) {
      list = (EntryStore) ds.lists.getById(listId);
    }

    int chainId = getIntent().getIntExtra("chain_id", -1);
    chain = (ActionChain) ds.actionChainStore.getById(chainId);

    // To edit 'actions set' user should enter name first
    if (chain == null) {
      DialogFactory.createDialog(R.string.add_actions_set_title, "",
              R.string.add_actions_set_hint, new NameDialogListener(this, ds),
              new int[]{R.string.add, R.string.cancel})
          .show();
    } else {
      initialize();
    }
  }

  final void initialize()
  {
    // The path holds the ids of the chains opened so far, parent first, with this chain's id
    // appended last: a passed path {4, 7} for chain 9 becomes {4, 7, 9}, and no path gives {9}.
    // Because the path is read from the intent on each call, running initialize() again does not
    // grow it.
    chainPath = getIntent().getIntArrayExtra("chains_path");
    if (chainPath == null) {
      chainPath = new int[1];
    } else {
      int[] newIds = new int[chainPath.length + 1];
      System.arraycopy(chainPath, 0, newIds, 0, chainPath.length);
      chainPath = newIds;
    }
    chainPath[chainPath.length - 1] = chain.chain._id;

    // A new adapter is set on each call, over whatever list chain.getAll() returns now.
    adapter = new ActionsChainActivity$ActionsAdapter(this, chain.getAll());

    listView.setAdapter(adapter);
    listView.setDropListener(this);
    registerForContextMenu(listView);

    getActionBarView().setBackButtonVisible(false);

    // If public -- allow adding actions and title renaming
    if (chain != null && chain.chain.isPublic) {
      getActionBarView().setMenu(R.menu.actions_chain_activity);
    } else {
      getActionBarView().setMenu(R.menu.menu_default);
    }

    updateSubtitle();
  }

  final void updateSubtitle()
  {
    getActionBarView().setTitle(R.string.actions_set_title);

    String profileInfo = null;
    // Same precedence as in ActionSettingsActivity: the public chain's name, then the profile with
    // an optional list, then the list alone; null if none apply.
    if (chain != null && chain.chain.isPublic) {
      profileInfo = getString(R.string.actions_set_subtitle_public, chain.chain.name);
    } else if (profile != null) {
      profileInfo =
          list == null
              ? getString(R.string.actions_set_subtitle_profile, profile.profile.name)
              : getString(R.string.actions_set_subtitle_profile_list, list.entryList.name,
                  profile.profile.name);
    } else if (list != null) {
      profileInfo = getString(R.string.actions_set_subtitle_list, list.entryList.name);
    }

    getActionBarView().setSubTitle(profileInfo);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v,
      ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, v, menuInfo);

    AdapterView.AdapterContextMenuInfo info =
        (AdapterView.AdapterContextMenuInfo) menuInfo;
    contextPosition = info.position;
    getMenuInflater().inflate(R.menu.actions_chain_context, menu);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    switch (item.getItemId()) {
      case R.id.btn_delete:
        chain.removeAt(contextPosition);
        adapter.notifyDataSetChanged();
        break;

      case R.id.btn_settings:
        openSettings(contextPosition);
        break;

      default:
        return super.onContextItemSelected(item);
    }
    return true;
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id)
  {
    super.onListItemClick(l, v, position, id);
    openSettings(position);
  }

  private void openSettings(int position)
  {
    Action actionHandler =
        ActionRegistry.getAction(adapter.getChainItem(position).actionType);
    // Actions whose handler reports itself unavailable open no settings screen; a toast says so
    // instead.
    if (!actionHandler.isAvailable()) {
      Toast.makeText(this, R.string.no_settings_for_action, Toast.LENGTH_SHORT).show();
    } else {
      // Passes this chain's id, the path that already ends in it and the item's id, so the
      // settings screen edits that item.
      startActivity(ActionSettingsActivity
          .createIntent(profile, list, chain.chain._id, chainPath,
              adapter.getChainItem(position)._id));
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    updateSubtitle();

    // adapter is still null while the name dialog for a new chain is pending, so nothing is
    // reloaded then.
    if (adapter != null) {
      // The store builds a profile's or list's chain anew on each lookup: read back what the
      // settings screen saved.
      chain = (ActionChain) DataStore.getInstance().actionChainStore.getById(chain.chain._id);
      initialize();
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onClick(View v)
  {
    super.onClick(v);
    handleMenuAction(v.getId());
  }

  @Override
  public final void onActionClick(MenuItem item)
  {
    super.onActionClick(item);
    handleMenuAction(item.getItemId());
  }

  private void handleMenuAction(int id)
  {
    if (id == R.id.btn_add) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      ActionType[] types = ActionType.values();

      // Do not allow chain inside 'public chain'
      if (chain.chain.isPublic) {
        types = excludeType(types, ActionType.Chain);
      }

      // Block is offered only if the chain does not contain it yet (directly or via linked chains)
      if (containsBlockAction(chain)) {
        types = excludeType(types, ActionType.Block);
      }

      ActionTypeAdapter menuAdapter = new ActionTypeAdapter(this, types, true);

      AlertDialog dialog =
          builder
              .setSingleChoiceItems(menuAdapter, -1, new AddActionClickListener(this,
                  menuAdapter))
              .setCancelable(true)
              .create();

      // The adapter gets the dialog's own context, which exists only once the dialog has been
      // created.
      menuAdapter.setContext(dialog.getContext());
      dialog.show();
    } else if (id == R.id.btn_rename) {
      // Rename is possible only for 'public chain'
      if (chain.chain.isPublic) {
        DialogFactory.createDialog(R.string.rename_action_set_title, chain.chain.name,
                R.string.rename_action_set_hint, new ActionNameInputListener(this),
                new int[]{R.string.rename, R.string.cancel})
            .show();
      }
    }
  }

  /**
   * Returns types without typeToExclude, keeping their order; when it is absent, the same array is
   * returned rather than a copy. Example: five types of which one is Chain give a new four-element
   * array.
   */
  private static ActionType[] excludeType(ActionType[] types, ActionType typeToExclude)
  {
    boolean found = false;
    List<ActionType> list_ = new ArrayList<ActionType>();
    for (ActionType t : types) {
      if (t == typeToExclude) {
        found = true;
      } else {
        list_.add(t);
      }
    }
    return found ? list_.toArray(new ActionType[list_.size()]) : types;
  }

  private boolean containsBlockAction(ActionChain chain)
  {
    // Walks this chain's items and, through each Chain item's linked chain, its sub-chains
    // depth-first, stopping at the first Block found. A linked id that the store cannot resolve is
    // skipped.
    for (RawActionChainItem item : (Iterable<RawActionChainItem>) chain.getAll()) {
      if (item.actionType == ActionType.Block) {
        return true;
      } else if (item.actionType == ActionType.Chain) {
        ActionRegistry.getAction(ActionType.Chain);
        int chainId = ActionLinkToChain.getLinkedChainId(item);

        ActionChain linkedAction =
            (ActionChain) DataStore.getInstance().actionChainStore.getById(chainId);
        if (linkedAction != null && containsBlockAction(linkedAction)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Builds the intent for this screen; pass -1 for no profile, list or chain, and null for a
   * top-level path.
   */
  public static Intent createIntent(int profileId, int listId, int chainId, int[] chainIds)
  {
    Intent intent = IntentUtils.intentFor(ActionsChainActivity.class);
    intent.putExtra("chain_id", chainId);
    intent.putExtra("chains_path", chainIds);
    intent.putExtra("profile_id", profileId);
    intent.putExtra("list_id", listId);
    return intent;
  }
}
