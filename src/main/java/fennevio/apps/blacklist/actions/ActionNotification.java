/*
 * Posts a status bar notification for a call or SMS event, using a stored notification settings
 * entry whose id is in slot 3. When slot 3 is unset, it falls back to the first stored entry.
 * execute2 picks the tap target from the app config and chooses the call or SMS versions of icon,
 * ticker, title and message. It expands them against the event and hands the notification to
 * NotificationHelper, keyed by settings id and event type. The settings view uses the spinner
 * holder, and isViewValid writes the holder's selection back to slot 3.
 */
package fennevio.apps.blacklist.actions;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.LogActivity;
import fennevio.apps.blacklist.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.AbstractReadOnlyList;

import unnamed.ActionMatcher;
import unnamed.DataStore;
import unnamed.NotificationHelper;
import unnamed.NotificationIcon;
import unnamed.NotificationSettingsStore;

public class ActionNotification extends AbstractConditionalAction {
   private final NotificationSettingsStore notificationSettings = DataStore.getInstance().notificationSettings;

   // falls back to the first stored settings when none is set
   private int getSettingsId(ActionSettings params) {
      int settingsId = params.getInt(3, -1);
      // Only the exact value -1 triggers the fallback; with an empty store the id stays -1 and the
      // lookup finds nothing.
      if(settingsId == -1) {
         AbstractReadOnlyList allSettings = this.notificationSettings.getAll();
         if(allSettings.size() > 0) {
            settingsId = ((RawNotificationSettings)allSettings.get(0))._id;
         }
      }

      return settingsId;
   }

   @Override
   public final void collectIcons(ActionSettings params, ArrayList icons) {
      this.addIcon(R.drawable.ic_action_stat_notify, icons);
   }

   @Override
   protected final boolean execute2(Reason event, ActionSettings params) {
      int settingsId = this.getSettingsId(params);
      RawNotificationSettings settings = (RawNotificationSettings)DataStore.getInstance().notificationSettings.getById(settingsId);
      boolean result;
      // Without a matching entry nothing is posted and the result is false.
      if(settings == null) {
         result = false;
      } else {
         Context context = App.getContext();
         Intent logIntent = LogActivity.createIntent(context);
         logIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         // The log is the default tap target. With request code 0, each call updates the same
         // pending intent for its target.
         PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, logIntent, PendingIntent.FLAG_UPDATE_CURRENT);
         // Each branch reads the config again; a value that matches none of these keeps the log
         // intent. For example, "open_program" makes the tap open the main screen.
         if("open_program".equals(AppConfig.getEventNotifyClickAction())) {
            Intent mainIntent = MainActivity.createIntent();
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
         } else if("clear".equals(AppConfig.getEventNotifyClickAction())) {
            // These two targets are service intents to PhoneManager rather than activities.
            pendingIntent = PendingIntent.getService(context, 0, PhoneManager.createIntent("ACTION_CLEAR_NOTIFICATIONS"), PendingIntent.FLAG_UPDATE_CURRENT);
         } else if("none".equals(AppConfig.getEventNotifyClickAction())) {
            pendingIntent = PendingIntent.getService(context, 0, PhoneManager.createIntent("NONE"), PendingIntent.FLAG_UPDATE_CURRENT);
         }

         String iconName;
         String ticker;
         String title;
         // Any event type other than Call takes the SMS fields.
         if(event.type == ReasonType.Call) {
            iconName = settings.callIcon;
         } else {
            iconName = settings.smsIcon;
         }

         if(event.type == ReasonType.Call) {
            ticker = settings.callTicker;
         } else {
            ticker = settings.smsTicker;
         }

         if(event.type == ReasonType.Call) {
            title = settings.callTitle;
         } else {
            title = settings.smsTitle;
         }

         String message;
         if(event.type == ReasonType.Call) {
            message = settings.callMessage;
         } else {
            message = settings.smsMessage;
         }

         // Each template is expanded against the event before it is used.
         String tickerText = event.expandTemplate(ticker);
         String titleText = event.expandTemplate(title);
         String messageText = event.expandTemplate(message);
         NotificationIcon icon = NotificationIcon.fromString(iconName);
         // The resource id comes from the icon parsed from the stored name, and the timestamp is
         // 0.
         Notification notification = new Notification(icon.resourceId, tickerText, 0L);
         notification.setLatestEventInfo(context, titleText, messageText, pendingIntent);
         // Posting with the same settings id and event type goes to NotificationHelper under the
         // same key pair.
         NotificationHelper.getInstance().notifyAction(settings._id, event.type, notification);
         result = true;
      }

      return result;
   }

   @Override
   public final boolean executeWithList(Reason event, ActionSettings params, List list, ActionMatcher matcher) {
      return false;
   }

   @Override
   protected final View createActionPreviewView(Context context, ActionSettings params, View view, ViewGroup group) {
      View previewView;
      if(view == null) {
         previewView = LayoutInflater.from(context).inflate(R.layout.action_empty_preview, group, false);
      } else {
         previewView = view;
      }

      assert previewView != null;

      int settingsId = this.getSettingsId(params);
      RawNotificationSettings settings = null;
      // The lookup runs only for a positive id, so the -1 left by an empty store skips it.
      if(settingsId > 0) {
         settings = (RawNotificationSettings)this.notificationSettings.getById(settingsId);
      }

      if(settings == null) {
         // The preview takes no space when no settings are found.
         previewView.setVisibility(View.GONE);
      } else {
         ((TextView)previewView).setText(settings.name);
         previewView.setVisibility(View.VISIBLE);
      }

      return previewView;
   }

   @Override
   protected final View createView(Context context, ActionSettings params, View view, ViewGroup group) {
      ActionNotification$SettingsHolder holder = (ActionNotification$SettingsHolder)ActionNotification$SettingsHolder.create(ActionNotification$SettingsHolder.class, view, context, group, R.layout.action_spinner_settings);
      holder.adapter.notifyDataSetChanged();
      // A reused holder keeps its own selection; a fresh one, still at -1, starts from the saved
      // slot or its fallback.
      if(holder.selectedSettingsId != -1) {
         holder.setSelectedSettings((RawNotificationSettings)this.notificationSettings.getById(holder.selectedSettingsId));
      } else {
         holder.setSelectedSettings((RawNotificationSettings)this.notificationSettings.getById(this.getSettingsId(params)));
      }

      return holder.itemView;
   }

   @Override
   protected final boolean isViewValid(ActionSettings params, View view) {
      // Saves the selection as it stands, even -1, and always reports the view as valid.
      params.setInt(3, ((ActionNotification$SettingsHolder)ActionNotification$SettingsHolder.getHolder(view)).selectedSettingsId);
      return true;
   }
}
