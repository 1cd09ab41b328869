/*
 * Lists saved SMS templates from a refreshable cursor and lets the user add, edit or delete them.
 * Row clicks, the row's entry button, the rename menu item and the add button all refresh the
 * cursor and open showTemplateDialog, handing refreshRunnable to the dialog's listener. Delete
 * removes the row by id and runs refreshRunnable at once. Templates in use get their delete item
 * disabled.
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
import fennevio.apps.blacklist.db.raw.RawSmsTemplate;
import fennevio.apps.blacklist.ui.base.BaseListActivity;
import fennevio.apps.blacklist.ui.base.EntryButtonListener;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.sorm.CursorBackedList;
import tiny.lib.sorm.DatabaseManager;

import unnamed.ContentLayout;
import unnamed.DataStore;

@ContentLayout("R.layout.generic_list_activity")
public class SmsTemplatesActivity extends BaseListActivity implements EntryButtonListener {

	/**
	 * Cursor-backed list of all templates, shared with the adapter and refreshed before each
	 * dialog opens.
	 */
	CursorBackedList selection;
	ObjectListAdapter adapter;

	/**
	 * Created by the field initializer, so it exists before onCreate; it null-checks selection and
	 * adapter itself.
	 */
	Runnable refreshRunnable = new RefreshTemplatesRunnable(this);

	@Override
	public final void onEntryButtonClick(View view, Object item) {
		RawSmsTemplate template = (RawSmsTemplate) item;
		// The cursor is refreshed before a dialog opens and again by refreshRunnable
		// afterwards. Every entry point repeats this pair.
		if (selection != null) {
			selection.refresh();
		}
		SmsTemplatesActivity.showTemplateDialog(template, refreshRunnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitle(R.string.sms_templates_title);
		actionBar.setMenu(R.menu.menu_default);

		selection = DataStore.getInstance().smsTemplates.queryAll();
		// The adapter keeps the renderer it was built with, and the cast back registers this
		// activity as that renderer's entry-button listener.
		adapter = new ObjectListAdapter(this, selection, 0, new SmsTemplateRenderer());
		((SmsTemplateRenderer) adapter.getRenderer()).setListener(this);

		getListView().setOnCreateContextMenuListener(this);
		setListAdapter(adapter);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		new MenuInflater(this).inflate(R.menu.menu_generic_entry, menu);

		// menuInfo is cast to AdapterContextMenuInfo; any other kind throws ClassCastException
		// here.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		final RawSmsTemplate template = (RawSmsTemplate) adapter.getItem(info.position);
		// Templates an SMS action uses cannot be deleted. A null item leaves delete enabled.
		if (template != null && template.isUsed()) {
			menu.findItem(R.id.menu_delete).setEnabled(false);
		}

		super.onCreateContextMenu(menu, view, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Items with no menu info go straight to the base handler.
		if (item == null || item.getMenuInfo() == null) {
			return super.onContextItemSelected(item);
		}

		if (item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			switch (item.getItemId()) {
			case R.id.menu_rename:
				if (selection != null) {
					selection.refresh();
				}
				// Rename reuses the edit dialog with the template's current text filled in.
				SmsTemplatesActivity.showTemplateDialog((RawSmsTemplate) adapter.getItem(info.position),
						refreshRunnable);
				break;
			case R.id.menu_delete:
				// The cursor rows are not the cached objects, so the template goes by its id.
				DataStore.getInstance().smsTemplates.deleteById(DatabaseManager.getWritableSession(),
						((RawSmsTemplate) adapter.getItem(info.position))._id);
				// The cursor is queried again, so the deleted row leaves the list.
				refreshRunnable.run();
				break;
			}
		}

		// Handled items still fall through to the base handler, and its result is returned.
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only redraws rows on return; the cursor is not refreshed here.
		adapter.notifyDataSetChanged();
	}

	/*
	 * =============== OPTIONS MENU ==============
	 */

	@Override
	public final void onActionClick(MenuItem item) {
		// Toolbar actions and view clicks both end up in handleButtonClick by id.
		super.onActionClick(item);
		handleButtonClick(item.getItemId());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		handleButtonClick(v.getId());
	}

	private void handleButtonClick(int id) {
		// Only btn_add is handled; any other id is ignored.
		switch (id) {
		case R.id.btn_add:
			if (selection != null) {
				selection.refresh();
			}
			SmsTemplatesActivity.showTemplateDialog(null, refreshRunnable);
			break;
		}
	}

	public static void showTemplateDialog(final RawSmsTemplate template, final Runnable runnable) {
		// A null template means add, with an Add button and empty text; otherwise the dialog shows
		// Save and the template's text. For example, editing a template with text "Busy" opens the
		// change title with "Busy" filled in.
		final int btn1 = (template == null) ? R.string.add : R.string.save;
		DialogFactory.createDialog(template == null ? R.string.add_sms_template_title : R.string.change_sms_template_title,
				template == null ? "" : template.text, 0, new SmsTemplateInputListener(template, runnable), btn1,
				R.string.cancel).show();
	}

	public static Intent getStartIntent() {
		return IntentUtils.intentFor(SmsTemplatesActivity.class);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (selection != null) {
			selection.refresh();
		}
		showTemplateDialog((RawSmsTemplate) adapter.getItem(position), refreshRunnable);
	}

}
