/*
 * Shows and edits the entries of one list held in the shared DataStore. The list is chosen by the
 * "list_id" extra, and "profile_id" is passed on to the add screen. Entries load on a background
 * runnable. Additions come back through onActivityResult from the contacts picker and the file
 * chooser, and each picked item is turned into a saved entry by applyEntry. Edits, deletes and
 * picks set needsRefresh, and the next onPause sends one "config_changed" intent to the
 * PhoneManager service. Clicks and context menus read the EntryMatcher at a position from adapter,
 * so adapter must be non-null before they are used.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.utils.BlacklistEntry;
import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.ObjectListAdapter;
import unnamed.EntryStore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BaseListActivity;
import fennevio.apps.blacklist.ui.base.EntryButtonListener;
import fennevio.apps.blacklist.ui.renderers.EntryRenderer;
import fennevio.apps.blacklist.utils.PhoneUtils;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.ThreadUtils;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.ui.widget.TooltipPosition;
import tiny.lib.ui.widget.TooltipView;

import unnamed.DataStore;
import unnamed.EntryMatcher;

@unnamed.ContentLayout("R.layout.generic_list_activity")
public class EntriesListActivity extends BaseListActivity implements EntryButtonListener {
	ObjectListAdapter adapter;
	EntryRenderer renderer;
	EntryStore entryStore;
	/**
	 * Id of the list in DataStore, or -1 when the extra is absent, in which case no load is
	 * started.
	 */
	int listId;
	/**
	 * Set whenever stored entries may have changed and consumed once in onPause, so several
	 * changes in one visit produce a single service notification.
	 */
	private boolean needsRefresh;

	@unnamed.InjectView("R.id.tooltip_popup_view")
	TooltipView tooltipView;

	private int profileId;

	@Override
	public final void onEntryButtonClick(final View view, final Object data) {
		final EntryMatcher matcher = (EntryMatcher) data;
		switch (view.getId()) {
		case R.id.btn_advanced1:
			editEntry(matcher);
			break;
		default:
			break;
		}
	}

	/**
	 * Both ids travel as extras that onCreate reads back; App.resolveClass chooses the concrete
	 * class to start.
	 */
	public static Intent createIntent(final Context context, final int listId, final int profileId) {
		final Intent i = new Intent(context, App.resolveClass(EntriesListActivity.class));
		i.putExtra("list_id", listId);
		i.putExtra("profile_id", profileId);
		return i;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		renderer = new EntryRenderer();
		// Registering this activity lets row buttons drawn by the renderer reach
		// onEntryButtonClick.
		renderer.setListener(this);

		getActionBarView().setMenu(R.menu.menu_entries);
		getActionBarView().setTitle(R.string.edit_list);

		if (AppConfig.isShowTooltips())
			tooltipView.show(R.string.tooltip_entries_activity_add, getActionBarView().getView(), TooltipPosition.UpRight);

		getListView().setOnCreateContextMenuListener(this);

		if (getIntent() != null) {
			listId = getIntent().getIntExtra("list_id", -1);
			profileId = getIntent().getIntExtra("profile_id", -1);
		}

		// With listId -1 no load runs and adapter is not set here.
		if (listId != -1)
			ThreadUtils.runAsync(new LoadEntriesRunnable(this));
	}

	@Override
	protected void onStop() {
		// Stops the renderer's worker while the screen is hidden.
		renderer.release();
		super.onStop();
	}

	@Override
	protected void onPause() {
		// The flag is cleared before the intent is sent, so each batch of changes is reported once
		// per pause.
		if (needsRefresh) {
			needsRefresh = false;
			startService(PhoneManager.createIntent("config_changed"));
		}
		super.onPause();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// 65298 is the contacts picker request from onActionClick. The two arrays are
		// paired by index: each picked entry and its type code.
		if (requestCode == 65298 && resultCode == RESULT_OK) {
			final String[] entries = data.getStringArrayExtra("picked_entries");
			final int[] types = data.getIntArrayExtra("picked_types");
			// Null or empty arrays skip every entry. If the lengths differ the loop stops at the
			// shorter one, e.g. 3 entries with 2 types applies only the first two.
			if (types != null && entries != null && entries.length > 0 && types.length > 0)
				for (int i = 0; i < entries.length && i < types.length; i++)
					applyEntry(entries[i], types[i]);

			// Posted to the main thread after all picked entries are saved.
			App.post(new EntriesRefreshTask(this));

			needsRefresh = true;
		}
		// 65300 is the file chooser started from onActionClick; the returned Uri's path is
		// imported, and an empty path starts no import.
		if (requestCode == 65300 && resultCode == RESULT_OK && data != null) {
			final String filePath = data.getData().getPath();
			if (!StringUtils.isEmpty(filePath))
				DialogFactory.showProgressDialog(0, R.string.msg_importing_data, new ImportTask(this, filePath));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Takes a matcher from the list's store via get(), fills its entry from the type code and
	 * saves it. Code 1 is a group whose name serves as both name and number. Codes 2-6 and 10-13
	 * are fixed categories whose name and number are both the same localized label. Any other code
	 * is the typed text: "555*12" becomes a Wildcard stored unchanged, while "5551234" becomes a
	 * Number.
	 */
	final void applyEntry(final String entryName, final int entryType) {
		final EntryStore logs = (EntryStore) DataStore.getInstance().lists.getById(listId);
		final EntryMatcher matcher = (EntryMatcher) logs.get();

		switch (entryType) {
		case 1:
			matcher.entry.type = EntryType.Group;
			matcher.entry.name = entryName;
			matcher.entry.number = entryName;
			break;
		case 2:
			matcher.entry.type = EntryType.InPeoples;
			matcher.entry.number = getString(R.string.in_peoples);
			matcher.entry.name = getString(R.string.in_peoples);
			break;
		case 3:
			matcher.entry.type = EntryType.NotInPeoples;
			matcher.entry.number = getString(R.string.not_in_peoples);
			matcher.entry.name = getString(R.string.not_in_peoples);
			break;
		case 4:
			matcher.entry.type = EntryType.Unknown;
			matcher.entry.number = getString(R.string.unknown_numbers);
			matcher.entry.name = getString(R.string.unknown_numbers);
			break;
		case 5:
			matcher.entry.type = EntryType.Restricted;
			matcher.entry.number = getString(R.string.restricted_numbers);
			matcher.entry.name = getString(R.string.restricted_numbers);
			break;
		case 6:
			matcher.entry.type = EntryType.Everyone;
			matcher.entry.number = getString(R.string.everyone);
			matcher.entry.name = getString(R.string.everyone);
			break;
		case 10:
			matcher.entry.type = EntryType.NumberLike;
			matcher.entry.number = getString(R.string.numberlike_number);
			matcher.entry.name = getString(R.string.numberlike_number);
			break;
		case 11:
			matcher.entry.type = EntryType.InCallLogIncoming;
			matcher.entry.number = getString(R.string.in_call_log_incoming);
			matcher.entry.name = getString(R.string.in_call_log_incoming);
			break;
		case 12:
			matcher.entry.type = EntryType.InCallLogOutgoing;
			matcher.entry.number = getString(R.string.in_call_log_outgoing);
			matcher.entry.name = getString(R.string.in_call_log_outgoing);
			break;
		case 13:
			matcher.entry.type = EntryType.InCallLogMissed;
			matcher.entry.number = getString(R.string.in_call_log_missed);
			matcher.entry.name = getString(R.string.in_call_log_missed);
			break;
		default:
			matcher.entry.number = entryName;
			// A "*" or "#" anywhere (the characters WildcardMatcher knows) makes a wildcard,
			// which is stored as typed without normalizing.
			if (entryName.contains("*") || entryName.contains("#"))
				matcher.entry.type = EntryType.Wildcard;
			else {
				// For a plain number, the contact lookup uses the text as typed, before any
				// normalizing. The number is normalized only when isClearNumbers is on. The name
				// is set only if a contact is found; otherwise this code does not set it.
				matcher.entry.type = EntryType.Number;
				matcher.entry.isGenName = true;
				final BlacklistEntry pp = PhoneUtils.findContact(entryName);
				if (AppConfig.isClearNumbers())
					matcher.entry.number = PhoneUtils.normalizeNumber(matcher.entry.number);
				if (pp != null)
					matcher.entry.name = pp.name;
			}
		}
		// One save after whichever branch ran.
		matcher.entry.save();

		needsRefresh = true;
	}

	@Override
	public final void onActionClick(final MenuItem item) {
		// Request codes: 65297 quick add, 65298 contacts picker, 65300 file chooser, and 65299 is
		// used by editEntry. Only 65298 and 65300 are handled in onActivityResult here.
		switch (item.getItemId()) {
		case R.id.btn_add_number:
			startActivityForResult(QuickAddActivity.newIntentForProfileList(this, profileId, listId), 65297);
			break;
		case R.id.btn_add_numbers:
			startActivityForResult(ContactsPickerActivity.createIntent(this, true), 65298);
			break;
		case R.id.btn_import_from_file: {
			final Intent importFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
			importFileIntent.setType("file/*");
			startActivityForResult(Intent.createChooser(importFileIntent, "Select a file"), 65300);
		}
			// falls through to the default handler
		default:
			super.onActionClick(item);
			break;
		}
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		final MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.menu_entry, menu);
		// Items are disabled per entry: clear-from-logs and test only apply to the Number type,
		// and call and SMS need a number that PhoneUtils accepts as valid.
		if (menuInfo != null && menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			final EntryMatcher selectedEntry = (EntryMatcher) adapter.getItem(info.position);

			// Disable "Clear from logs" menu if entry not a phone number
			if (!EntryType.Number.equals(selectedEntry.entry.type))
				menu.findItem(R.id.menu_clear_from_logs).setEnabled(false);

			if (!PhoneUtils.isValidNumber(selectedEntry.entry.number)) {
				menu.findItem(R.id.menu_log_call).setEnabled(false);
				menu.findItem(R.id.menu_log_sms).setEnabled(false);
			}

			if (selectedEntry.entry.type != EntryType.Number)
				menu.findItem(R.id.menu_test_number).setEnabled(false);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// Items without menu info skip all handling below.
		if (item == null || item.getMenuInfo() == null)
			return super.onContextItemSelected(item);

		if (item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo) {
			final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

			switch (item.getItemId()) {
			case R.id.menu_test_number:
				startActivity(NumberTestActivity.createIntentWithNumber(((EntryMatcher) adapter.getItem(info.position)).entry.number));
				break;

			case R.id.menu_clear_from_logs: {
				final EntryMatcher matcher = (EntryMatcher) adapter.getItem(info.position);
				if (matcher != null) {
					final ProgressDialog pd = DialogFactory.createProgressDialog(R.string.msg_clearing_logs);
					pd.show();
					// Log clearing runs off the main thread; the shown progress dialog is handed
					// to the task.
					ThreadUtils.runAsync(new EntryLogsTask(this, matcher, pd));
				}
			}
				break;

			case R.id.menu_rename: {
				final EntryMatcher matcher = (EntryMatcher) adapter.getItem(info.position);
				editEntry(matcher);
			}
				break;

			case R.id.menu_delete: {
				final EntryMatcher matcher = (EntryMatcher) adapter.getItem(info.position);
				// The store removes the matcher and the adapter is told to redraw; needsRefresh
				// makes onPause report the deletion.
				entryStore.removeItem(matcher);
				adapter.notifyDataSetChanged();
				needsRefresh = true;
			}
				break;

			case R.id.menu_log_call: {
				final EntryMatcher matcher = (EntryMatcher) adapter.getItem(info.position);
				PhoneUtils.dial(matcher.entry.number);
			}
				break;

			case R.id.menu_log_sms: {
				final EntryMatcher matcher = (EntryMatcher) adapter.getItem(info.position);
				PhoneUtils.composeSms(matcher.entry.number);
			}
				break;

			default:
				break;
			}
		}
		// Super runs after every handled item, and its value is what this method returns.
		return super.onContextItemSelected(item);
	}

	private void editEntry(final EntryMatcher matcher) {
		// Opens quick add for the entry's _id with request 65299. needsRefresh is set at once,
		// before any result is known.
		startActivityForResult(QuickAddActivity.newIntentForEntry(this, matcher.entry._id), 65299);
		needsRefresh = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Renderer refresh and redraw only happen once adapter exists, since a list id of -1 never
		// loads one.
		if (adapter != null) {
			((EntryRenderer) adapter.getRenderer()).refresh();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
		final EntryMatcher matcher = (EntryMatcher) adapter.getItem(position);
		editEntry(matcher);
	}
}
