/*
 * Edits the settings of one item in an action chain, either an existing item found by id or a new
 * item of a given action type. onCreate reads the ids from the intent and loads the chain, item
 * and optional profile and list from the DataStore, and it finishes at once if the chain or item
 * can't be resolved. onResume asks the item's Action handler for a settings view and shows it in
 * the frame. Save, Cancel, Back and action-bar items all go through handleButton, which stores or
 * drops the item and finishes. The two static factories build the intents this screen reads.
 */
package fennevio.apps.blacklist.ui;

import unnamed.ProfileListStore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.Action;
import fennevio.apps.blacklist.actions.ActionRegistry;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.ui.base.BaseActivity;
import fennevio.apps.blacklist.ui.controls.TooltipView;

import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.sorm.DatabaseManager;

import unnamed.ActionChain;
import unnamed.EntryStore;
import unnamed.DataStore;
import unnamed.Logger;

@unnamed.ContentLayout("R.layout.action_settings_activity")
public class ActionSettingsActivity extends BaseActivity {

  private RawActionChainItem item;

  private ProfileListStore profile;
  private ActionChain chain;
  private EntryStore list;

  @unnamed.InjectView("R.id.btn_cancel")
  private Button btnCancel;

  @unnamed.InjectView("R.id.btn_save")
  private Button btnSave;

  @unnamed.InjectView("R.id.frame")
  private ViewGroup frame;

  @unnamed.InjectView("R.id.frame_buttons")
  private View frameButtons;

  @unnamed.InjectView("R.id.tooltip_view")
  TooltipView tooltipView;

  private int[] chainPath;

  private Action actionHandler;

  private View currentView;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Set first so that every early finish() below reports a cancel to the caller.
    setResult(RESULT_CANCELED);

    DataStore ds = DataStore.getInstance();

    int profileId = getExtraInt("profile_id");
    // The factories put -1 for a missing profile or list, so only positive ids are looked up.
    if (profileId > 0) {
      profile = (ProfileListStore) ds.profiles.getById(profileId);
    }

    int listId = getExtraInt("list_id");
    if (listId > 0) {
      list = (EntryStore) ds.lists.getById(listId);
    }

    int chainId = getIntent().getIntExtra("chain_id", -1);
    int itemId = getIntent().getIntExtra("item_id", -1);
    int actionType = getIntent().getIntExtra("action_type", -1);

    chainPath = getIntent().getIntArrayExtra("chains_path");

    // A chain id is required, plus either an item id (edit) or an action type (add); createIntent
    // supplies the first and createIntentForAction the second.
    if (chainId == -1 || (itemId == -1 && actionType == -1)) {
      finish();
      return;
    }

    chain = (ActionChain) ds.actionChainStore.getById(chainId);
    if (chain != null) {
      if (itemId != -1) {
        // Null if the chain has no item with this id; the check below then finishes the screen.
        item = (RawActionChainItem) chain.getById(itemId);

        // An existing item gets no Save or Cancel buttons: Back saves it, see onBackPressed.
        frameButtons.setVisibility(View.GONE);
      } else {
        // The new item only gets its chain id and type here; it is added to the chain only when
        // saved.
        item = new RawActionChainItem();
        item.chainId = chainId;
        item.actionType = ActionType.fromTypeId(actionType);

        frameButtons.setVisibility(View.VISIBLE);
        tooltipView.dismiss();
      }
    }

    if (item != null) {
      actionHandler = ActionRegistry.getAction(item.actionType);
    }

    if (chain == null || item == null) {
      finish();
      return;
    }

    getActionBarView().setMenu(R.menu.menu_help);

    int titleId =
        item.isNew()
            ? R.string.action_settings_title_add
            : R.string.action_settings_title;
    actionBar.setTitle(getString(titleId, this.getString(item.actionType.getTitleRes())));

    // Subtitle precedence: a public chain's name, else the profile (with the list when both are
    // set), else the list alone; with none of them the subtitle is null.
    String profileInfo = null;
    if (chain != null && chain.chain.isPublic) {
      profileInfo = getString(R.string.action_settings_subtitle_actions_set, chain.chain.name);
    } else if (profile != null) {
      profileInfo =
          list == null
              ? getString(R.string.action_settings_subtitle_profile, profile.profile.name)
              : getString(R.string.action_settings_subtitle_profile_list, list.entryList.name,
                  profile.profile.name);
    } else if (list != null) {
      profileInfo = getString(R.string.action_settings_subtitle_list, list.entryList.name);
    }

    getActionBarView().setSubTitle(profileInfo);
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // Replace the settings view if the handler returned a new one
    View newView = actionHandler.createSettingsView(this, item, currentView, frame, chainPath);
    if (newView != currentView) {
      frame.removeAllViews();
      if (newView != null) {
        frame.addView(newView);
      }
      // Kept because saving reads the edited values back from this view.
      currentView = newView;
    }

    // A null view means the action has no settings to show, so the frame is hidden.
    if (currentView != null) {
      frame.setVisibility(View.VISIBLE);
    } else {
      frame.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackPressed()
  {
    try {
      if (item != null) {
        // Back discards a new item and saves an existing one. Exceptions are logged and swallowed,
        // so the screen then stays open.
        handleButton(item.isNew() ? R.id.btn_cancel : R.id.btn_save);
      } else {
        super.onBackPressed();
      }

    } catch (Exception e) {
      Logger.error("ASA.onBackPressed()", e);
    }
  }

  @Override
  public void onClick(View v)
  {
    super.onClick(v);
    handleButton(v.getId());
  }

  private void handleButton(int id)
  {
    switch (id) {
      case R.id.btn_save:
        if (item != null) {
          // With no settings view there is nothing to validate. If saveSettings returns false,
          // nothing is stored; a new item's screen stays open, while an existing item's, which
          // has no Cancel and saves on Back, still closes.
          if (currentView == null || actionHandler.saveSettings(item, currentView)) {
            if (item.isNew()) {
              // A new item is inserted into the chain through a writable session; an existing one
              // is saved in place.
              chain.addItem(DatabaseManager.getWritableSession(), item);
            } else {
              item.save();
            }
          } else if (item.isNew()) {
            return;
          }
        }
        setResult(RESULT_OK);
        // Clearing item makes any later Back press take the default path instead of saving again.
        item = null;
        finish();
        break;

      case R.id.btn_cancel:
        // Cancel on an existing item removes it from the chain; a new item was never stored, so
        // there is nothing to remove.
        if (item != null && !item.isNew()) {
          chain.removeItem(item);
        }

        setResult(RESULT_CANCELED);
        item = null;
        finish();
        break;
    }
  }

  @Override
  public final void onActionClick(MenuItem item)
  {
    super.onActionClick(item);
    // Here item is the MenuItem parameter, which hides the field of the same name.
    handleButton(item.getItemId());
  }

  @Override
  public final Uri getHelpUri()
  {
    // Built from the lower-cased string of the item's action type, so item must be non-null when
    // help is requested.
    return Uri.parse("help://action_settings_" + item.actionType.toString().toLowerCase());
  }

  /**
   * Opens the screen for an existing chain item; a null profile or list is passed as -1, which
   * onCreate skips.
   */
  public static Intent createIntent(ProfileListStore profile, EntryStore list, int chainId, int[] chainPath, int itemId)
  {
    Intent intent = IntentUtils.intentFor(ActionSettingsActivity.class);
    intent.putExtra("chain_id", chainId);
    intent.putExtra("item_id", itemId);
    intent.putExtra("chains_path", chainPath);
    intent.putExtra("profile_id", profile == null ? -1 : profile.profile._id);
    intent.putExtra("list_id", list == null ? -1 : list.entryList._id);
    return intent;
  }

  /**
   * Opens the screen to add a new item of actionType; no item_id is put, so onCreate reads -1 and
   * creates the item.
   */
  public static Intent createIntentForAction(ProfileListStore profile, EntryStore list, int chainId, int[] chainPath, ActionType actionType)
  {
    Intent intent = IntentUtils.intentFor(ActionSettingsActivity.class);
    intent.putExtra("chain_id", chainId);
    intent.putExtra("action_type", actionType.typeId);
    intent.putExtra("chains_path", chainPath);
    intent.putExtra("profile_id", profile == null ? -1 : profile.profile._id);
    intent.putExtra("list_id", list == null ? -1 : list.entryList._id);
    return intent;
  }
}
