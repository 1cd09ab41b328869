/*
 * Backs a spinner row for picking a stored notification settings entry, with add and edit buttons
 * that open the notification settings editor. The adapter is built once in the constructor from
 * the store's list at that moment. Spinner selection keeps selectedSettingsId current, and
 * ActionNotification reads it when saving. Adding passes onSaveCallback, a task built on this
 * holder, to the editor intent, while editing passes null.
 */
package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.ui.NotificationSettingsActivity;

import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.app.ListItemHolder;

import unnamed.DataStore;

class ActionNotification$SettingsHolder extends ListItemHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
   /**
    * -1 means no entry is selected; createView tells a fresh holder from a reused one by this
    * value.
    */
   int selectedSettingsId = -1;
   Runnable onSaveCallback = new SelectLastSettingsTask(this);
   /**
    * Runs after super(view) returns and before the constructor body, so the constructor can use
    * the spinner.
    */
   Spinner spinner = (Spinner)this.findViewById(R.id.sp_items);
   View addButton;
   View editButton;
   ObjectListAdapter adapter;


   public ActionNotification$SettingsHolder(View view) {
      super(view);
      ((TextView)this.findViewById(R.id.title)).setText(R.string.notification_type_label);
      this.addButton = this.findViewById(R.id.btn_add);
      this.editButton = this.findViewById(R.id.btn_edit);
      this.addButton.setOnClickListener(this);
      this.editButton.setOnClickListener(this);
      this.adapter = new ObjectListAdapter(this.spinner.getContext(), DataStore.getInstance().notificationSettings.getAll(), 0, new NotificationSettingsRenderer());
      this.spinner.setAdapter(this.adapter);
      this.spinner.setOnItemSelectedListener(this);
   }

   public final void setSelectedSettings(RawNotificationSettings settings) {
      // Searches the store's current list, which should match the one the adapter was built from
      // for the index to line up.
      this.spinner.setSelection(DataStore.getInstance().notificationSettings.getAll().indexOf(settings));
      this.selectedSettingsId = settings != null ? settings._id : -1;
   }

   @Override
   public void onClick(View view) {
      Context context = this.spinner.getContext();
      int viewId = view.getId();
      if(viewId == R.id.btn_edit) {
         // Only a positive id opens the editor for an existing entry.
         if(this.selectedSettingsId > 0) {
            context.startActivity(NotificationSettingsActivity.createIntent(this.selectedSettingsId, (Runnable)null));
         }
      } else if(viewId == R.id.btn_add) {
         context.startActivity(NotificationSettingsActivity.createIntent(-1, this.onSaveCallback));
         return;
      }

   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long rowId) {
      RawNotificationSettings settings = (RawNotificationSettings)this.adapter.getItem(position);
      View editView = this.editButton;
      boolean hasSettings;
      // Any existing entry can be edited, so the button is shown whenever an item is present.
      if(settings != null) {
         hasSettings = true;
      } else {
         hasSettings = false;
      }

      this.setVisible(editView, hasSettings);
      int settingsId;
      if(settings != null) {
         settingsId = settings._id;
      } else {
         settingsId = -1;
      }

      this.selectedSettingsId = settingsId;
   }

   @Override
   public void onNothingSelected(AdapterView parent) {
      this.setVisible(this.editButton, false);
   }
}
