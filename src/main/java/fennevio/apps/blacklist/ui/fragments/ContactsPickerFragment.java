/*
 * Lets the user pick numbers, contacts, log entries or rule types from one of four lists chosen by
 * the picker_type argument, and returns the picks as parallel arrays. onViewCreated builds the
 * adapter for that kind and hands it to the list through a task run on the UI thread. After that,
 * getCurrentAdapter routes every later call (search filtering, clicks, select-all, result
 * building) to that one adapter by the same kind. Each selection change goes through
 * updateAddButton, which relabels the activity's add button and recomputes the confirmed flag off
 * the UI thread; selectAll then reads that flag.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.ui.ContactsPickerActivity;
import fennevio.apps.blacklist.ui.renderers.ContactRenderer;
import fennevio.apps.blacklist.ui.renderers.PhoneLogRenderer;
import fennevio.apps.blacklist.utils.BlacklistEntry;
import fennevio.apps.blacklist.utils.Comparators;
import fennevio.apps.blacklist.utils.GroupEntry;
import fennevio.apps.blacklist.utils.PhoneLogHelper;
import fennevio.apps.blacklist.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tiny.lib.misc.app.CursorItemAdapter;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.app.helpers.ExListFragmentBase;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.ContentLayout;
import unnamed.InjectView;
import unnamed.Logger;

@ContentLayout("R.layout.log_fragment")
public class ContactsPickerFragment extends ExListFragmentBase implements TextWatcher
{
	/**
	 * Search box; only the cursor-backed contacts list (kind 1) makes it visible here, and each
	 * text change refilters the current adapter.
	 */
	@InjectView("R.id.ed_search_text") private EditText									searchText;
	
	fennevio.apps.blacklist.ui.ContactsPickerActivity			activity;

	/**
	 * True only when the arguments set multi_choice to false; missing arguments or a missing key
	 * keep multi-choice.
	 */
	private boolean													singleChoice;
	/**
	 * Picker kind from the arguments: 1 contacts cursor, 2 grouped log summary, 3 call and SMS
	 * log, 4 fixed rule types; -1 when the key is missing, which leaves no adapter.
	 */
	private int														pickerType;

	/**
	 * One adapter per picker kind, and only the one matching pickerType is built and used. The
	 * last three are built only while null, so they survive view recreation within one fragment
	 * instance.
	 */
	CursorItemAdapter												cursorAdapter;
	ObjectListAdapter													contactAdapter;
	ObjectListAdapter													groupAdapter;
	ObjectListAdapter													typeAdapter;

	private PhoneLogRenderer										groupRenderer;

	/**
	 * Contacts cursor for kind 1, owned by this fragment and closed in onDestroyView.
	 */
	private Cursor													pickerCursor;

	/**
	 * Written by ComputeConfirmedTask after a selection change; when it is set, selectAll clears
	 * the selection, and otherwise it selects everything.
	 */
	boolean															confirmed;

	/**
	 * RefreshAdapterTask calls this on the UI thread to install an adapter and redraw it.
	 */
	static void showAdapter( final ContactsPickerFragment fragment, final BaseAdapter adapter)
	{
		fragment.setListAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated( final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		// Returns early only when neither an activity nor a view exists.
		if ((this.getActivity() == null) && (this.getView() == null)) { return; }

		this.activity = (ContactsPickerActivity) this.getActivity();

		final Bundle arguments = this.getArguments();
		if (arguments != null)
		{
			// multi_choice defaults to true, so single choice needs an explicit false.
			this.singleChoice = !arguments.getBoolean("multi_choice", true);
			this.pickerType = arguments.getInt("picker_type", -1);

			switch (this.pickerType)
			{
				case 1:
					// Unlike the cached adapters below, a new cursor and cursor adapter are made
					// on every view creation.
					this.searchText.setVisibility(View.VISIBLE);
					this.pickerCursor = PhoneUtils.queryContacts();
					this.cursorAdapter = new CursorItemAdapter(this.activity, this.pickerCursor, getChoiceMode(),
							new ContactRenderer());
					this.activity.runOnUiThread(new SetContactsAdapterTask(this));
					break;

				case 2:
					if (this.contactAdapter == null)
					{

						final List<GroupEntry> contacts = new ArrayList<GroupEntry>();
						final Map<String, GroupEntry> map = new HashMap<String, GroupEntry>();

						// Rows sharing a system_id, or the title when that is null, merge into one
						// GroupEntry whose contactsCount sums their summ_count. For example, rows
						// with counts 3 and 4 for the same id give one entry with 7.
						final Cursor cursor = PhoneUtils.queryLogSummary();
						if ((cursor != null) && cursor.moveToFirst())
						{
							do
							{
								try
								{
									String systemID = cursor.getString(cursor.getColumnIndexOrThrow("system_id"));
									if (systemID == null)
									{
										systemID = cursor.getString(cursor.getColumnIndexOrThrow("title"));
									}
									final int count = cursor.getInt(cursor.getColumnIndexOrThrow("summ_count"));
									if (!map.containsKey(systemID))
									{
										final GroupEntry group = new GroupEntry(systemID);
										group.contactsCount = count;
										map.put(systemID, group);
									}
									else
									{
										map.get(systemID).contactsCount += count;
									}

								} catch (final Exception e)
								{
									// A bad row is logged and skipped, and the loop goes on to the
									// next one.
									Logger.error("Error getting contact", e);
								}
							} while (cursor.moveToNext());
						}

						if (cursor != null)
						{
							cursor.close();
						}

						contacts.addAll(map.values());
						Collections.sort(contacts, new NameComparator(this));

						this.contactAdapter = new ObjectListAdapter(this.activity, contacts, getChoiceMode(),
								new ContactRenderer());
					}
					
					this.activity.runOnUiThread(new LoadContactsTask(this));
					break;
				case 3:
					if (this.groupAdapter == null)
					{
						this.groupRenderer = new PhoneLogRenderer();
						final List<BlacklistEntry> items = new ArrayList<BlacklistEntry>();

						PhoneLogHelper.loadCallLog((ArrayList) items);

						// Call-log items load first and extra entries are appended. The combined
						// list is then sorted with Comparators.defaultComparator.
						PhoneLogHelper.loadSmsLog((ArrayList) items);

						Collections.sort(items, Comparators.defaultComparator);

						this.groupAdapter = new ObjectListAdapter(this.activity, items, getChoiceMode(),
								this.groupRenderer);
						
					}
					this.activity.runOnUiThread(new ReloadPickerTask(this));
					break;
				case 4:
					if (this.typeAdapter == null)
					{
						final List<BlacklistEntry> entries = new ArrayList<BlacklistEntry>();

						// Nine fixed pseudo-entries with empty strings, one per rule type;
						// buildResult turns each type into its result code.
						entries.add(new BlacklistEntry("", "", "", EntryType.Everyone));
						entries.add(new BlacklistEntry("", "", "", EntryType.InPeoples));
						entries.add(new BlacklistEntry("", "", "", EntryType.NotInPeoples));
						entries.add(new BlacklistEntry("", "", "", EntryType.Restricted));
						entries.add(new BlacklistEntry("", "", "", EntryType.Unknown));
						entries.add(new BlacklistEntry("", "", "", EntryType.NumberLike));

						entries.add(new BlacklistEntry("", "", "", EntryType.InCallLogIncoming));
						entries.add(new BlacklistEntry("", "", "", EntryType.InCallLogOutgoing));
						entries.add(new BlacklistEntry("", "", "", EntryType.InCallLogMissed));

						this.typeAdapter = new ObjectListAdapter(this.activity, entries, getChoiceMode(),
								new ContactRenderer());
					}

					this.activity.runOnUiThread(new RefreshAdapterTask(this));
					break;
			}
		}

		// Registered after the switch, so it is added even when no adapter was built;
		// afterTextChanged checks for that.
		this.searchText.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged( final CharSequence s, final int start, final int count, final int after)
	{
	}

	@Override
	public void onTextChanged( final CharSequence s, final int start, final int before, final int count)
	{
	}

	@Override
	public void afterTextChanged( final Editable s)
	{
		// Filtering is asynchronous and ContactsFilterListener receives the result, while the
		// notify below runs at once on the current data.
		if ((this.searchText.getText() != null) && (this.getCurrentAdapter() != null))
		{
			this.getCurrentAdapter().getFilter().filter(this.searchText.getText().toString(),
					new ContactsFilterListener(this));
		}

		if (this.getCurrentAdapter() != null)
		{
			this.getCurrentAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView()
	{
		if (this.pickerCursor != null)
		{
			this.pickerCursor.close();
		}
		super.onDestroyView();
	}

	public final CharSequence getSearchText()
	{
		// Null when the field is hidden, so callers can tell a hidden search from an empty one.
		return this.searchText.getVisibility() == View.VISIBLE ? this.searchText.getText() : null;
	}

	public final void setSearchText( final String query)
	{
		this.searchText.setText(query);
		this.getCurrentAdapter().getFilter().filter(query, new ContactsFilterListener(this));
	}

	private int getChoiceMode()
	{
		// Single choice maps to the platform's single-choice mode; otherwise the value 5 is passed
		// to the adapters as it is.
		return this.singleChoice ? ListView.CHOICE_MODE_SINGLE : 5;
	}

	@Override
	public final void onListItemClick( final ListView l, final View v, final int position, final long id)
	{
		if (this.getCurrentAdapter() == null) { return; }

		// Single choice clears and then toggles, so only the clicked row stays selected, and it
		// confirms at once; multi-choice only toggles the clicked row.
		if (this.singleChoice)
		{
			this.getCurrentAdapter().clearSelection();
			this.getCurrentAdapter().toggleSelection(position);
			this.updateAddButton();
			this.confirmSelection();
		}
		else
		{
			this.getCurrentAdapter().toggleSelection(position);
			this.updateAddButton();
		}
	}

	/**
	 * Maps pickerType to its adapter; any other kind gives null, which the callers check for,
	 * except setSearchText and selectAll.
	 */
	final SelectionAdapter getCurrentAdapter()
	{
		switch (this.pickerType)
		{
			case 2:
				return this.contactAdapter;

			case 1:
				return this.cursorAdapter;

			case 3:
				return this.groupAdapter;

			case 4:
				return this.typeAdapter;
		}

		return null;
	}

	public final Bundle buildResult()
	{
		if (this.getCurrentAdapter() == null) { return null; }

		final Bundle data = new Bundle();

		// Both arrays are sized by the selection count and filled in selection order, so index i
		// of picked_types describes index i of picked_entries.
		final int[] types = new int[this.getCurrentAdapter().getSelectedCount()];
		final String[] entries = new String[this.getCurrentAdapter().getSelectedCount()];

		int pos = 0;
		for (final Object sel : this.getCurrentAdapter().getSelectedItems())
		{
			if (sel instanceof GroupEntry)
			{
				// Groups report code 1 with their name. Other entries report a code by entryType
				// with their number, and an unlisted type gives 0.
				types[pos] = 1;
				entries[pos] = ((BlacklistEntry) sel).name;
				pos++;
			}
			else
			{
				// For example, choosing the Everyone and Restricted type rows gives picked_types
				// [6, 5].
				switch (((BlacklistEntry) sel).entryType)
				{
					case InCallLogIncoming:
						types[pos] = 11;
						break;
					case InCallLogMissed:
						types[pos] = 13;
						break;
					case InCallLogOutgoing:
						types[pos] = 12;
						break;
					case InPeoples:
						types[pos] = 2;
						break;
					case NotInPeoples:
						types[pos] = 3;
						break;
					case Restricted:
						types[pos] = 5;
						break;
					case Unknown:
						types[pos] = 4;
						break;
					case NumberLike:
						types[pos] = 10;
						break;
					case Everyone:
						types[pos] = 6;
						break;
					default:
						types[pos] = 0;
						break;
				}
				entries[pos++] = ((BlacklistEntry) sel).number;
			}
		}

		data.putIntArray("picked_types", types);
		data.putStringArray("picked_entries", entries);

		return data;
	}

	public final void confirmSelection()
	{
		// Nothing happens with an empty selection; otherwise PrepareIntentTask runs off the UI
		// thread.
		if ((this.getCurrentAdapter() != null) && (this.getCurrentAdapter().getSelectedCount() > 0))
		{
			ThreadUtils.runAsync(new PrepareIntentTask(this));
		}
	}

	/**
	 * Called when this page becomes the current one: the activity's add and select-all buttons
	 * then show this page's selection.
	 */
	public final void activate()
	{
		this.updateAddButton();
	}

	/**
	 * Redraws the rows of the current adapter, if there is one.
	 */
	public final void refresh()
	{
		if (this.getCurrentAdapter() != null)
		{
			this.getCurrentAdapter().notifyDataSetChanged();
		}
	}

	public final void resetSelection()
	{
		if (this.getCurrentAdapter() != null)
		{
			this.getCurrentAdapter().clearSelection();
		}
	}

	public final void updateAddButton()
	{
		if (this.getCurrentAdapter() != null)
		{
			// With three rows selected, the label becomes the add string, a line break and (3);
			// with none selected, it is the plain add string.
			this.activity.setAddButtonText(this.getCurrentAdapter().getSelectedCount() > 0 ? (this
					.getString(R.string.add) + "\n(" + this.getCurrentAdapter().getSelectedCount() + ")")
					: this.getString(R.string.add));

			// confirmed is recomputed off the UI thread, so right after this call it may still
			// hold the value from before the change.
			ThreadUtils.runAsync( new ComputeConfirmedTask(this));
		}
	}

	public final void selectAll()
	{
		if (!this.confirmed)
		{
			this.getCurrentAdapter().selectAll();
		}
		else
		{
			this.getCurrentAdapter().clearSelection();
		}
		this.updateAddButton();
	}
}
