/*
 * Switches the ringer to silent or vibrate when a call or SMS event arrives, then puts back a mode
 * it saved earlier. A static muted flag, shared by all instances, marks that the ringer was
 * changed here. The mode in slot 1 is saved only while the flag is clear, so a silenced mode never
 * overwrites it. A call event with skipCallback set restores the saved mode directly. SMS events,
 * and calls when slot 5 is on, schedule a delayed task instead. The slots are 2 (mute calls), 3
 * (silent rather than vibrate), 4 (SMS delay in seconds), 5 (call delay on), 6 (mute SMS) and 7
 * (call delay in seconds).
 */
package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ListItemHolder;
import tiny.lib.ui.preference.meta.MetaCheckBoxPreference;
import tiny.lib.ui.preference.meta.MetaSliderPreference;

import unnamed.ActionMatcher;

public final class ActionMute extends BaseAction {
   /**
    * Static, so one flag covers every instance and every settings object.
    */
   static boolean muted = false;
   AudioManager audioManager = (AudioManager)App.getSystemService(Context.AUDIO_SERVICE);

   /**
    * Clears the shared flag so the next event saves the ringer mode afresh; always returns false.
    */
   static boolean resetMuted() {
      muted = false;
      return false;
   }

   @Override
   public final boolean execute(Reason event, ActionSettings params) {
      if(event.type == ReasonType.Call) {
         // Saves the current mode before anything changes it, but only when it was not already
         // changed here.
         if(!muted) {
            this.saveRingerMode(params);
         }

         if(!event.skipCallback) {
            // Calls that are blocked leave the ringer as it is, and the flag stays unset.
            if(!event.isBlocked()) {
               muted = true;
               if(params.getBoolean(2, true)) {
                  int ringerMode;
                  if(params.getBoolean(3, true)) {
                     ringerMode = AudioManager.RINGER_MODE_SILENT;
                  } else {
                     ringerMode = AudioManager.RINGER_MODE_VIBRATE;
                  }

                  this.audioManager.setRingerMode(ringerMode);
                  if(params.getBoolean(5, false)) {
                     // The setting is in seconds: the default 10 gives 10000 ms.
                     int delay = 1000 * params.getInt(7, 10);
                     App.postDelayed(new RingerModeRestoreTask(this, params), delay);
                  }
               }
            }
         } else {
            // Once the call is no longer ringing the saved mode is put back and the flag cleared.
            this.audioManager.setRingerMode(getRingerModeToRestore(params));
            muted = false;
         }
      } else if(event.type.equals(ReasonType.Sms)) {
         if(!muted) {
            this.saveRingerMode(params);
         }

         // Unlike calls, a muted SMS always schedules the revert task.
         if(params.getBoolean(6, true)) {
            muted = true;
            int ringerMode;
            if(params.getBoolean(3, true)) {
               ringerMode = AudioManager.RINGER_MODE_SILENT;
            } else {
               ringerMode = AudioManager.RINGER_MODE_VIBRATE;
            }

            this.audioManager.setRingerMode(ringerMode);
            // Uses the SMS slot 4, not the call slot 7; the default 10 gives a 10000 ms delay.
            int delay = 1000 * params.getInt(4, 10);
            App.postDelayed(new RingerModeRevertTask(this, params), delay);
         }
      }

      // Always returns false, whatever was done to the ringer.
      return false;
   }

   @Override
   public final boolean executeWithList(Reason event, ActionSettings params, List list, ActionMatcher matcher) {
      return false;
   }

   @Override
   public final View createPreviewView(Context context, ActionSettings params, View view, ViewGroup group) {
      ActionMute$PreviewHolder holder = (ActionMute$PreviewHolder)ListItemHolder.create(ActionMute$PreviewHolder.class, view, context, group, R.layout.action_mute_preview);
      holder.callsText.setText(holder.formatString(R.string.mute_calls, new Object[]{holder.getYesNoText(params.getBoolean(2, true))}));
      holder.smsText.setText(holder.formatString(R.string.mute_sms, new Object[]{holder.getYesNoText(params.getBoolean(6, true))}));
      return holder.itemView;
   }

   @Override
   public final View createSettingsView(Context context, ActionSettings params, View view, ViewGroup group, int[] actionIds) {
      ActionMute$SettingsHolder holder = (ActionMute$SettingsHolder)ListItemHolder.create(ActionMute$SettingsHolder.class, view, context, group, R.layout.action_mute_settings);
      holder.muteCall.setChecked(params.getBoolean(2, true));
      holder.muteSms.setChecked(params.getBoolean(6, true));
      holder.callIntervalEnabled.setChecked(params.getBoolean(5, false));
      holder.suppressCallVibrate.setChecked(params.getBoolean(3, true));
      // Both sliders run from 1 to 120 seconds, the unit that execute multiplies by 1000.
      holder.callInterval.setMax(120);
      holder.callInterval.setMin(1);
      holder.callInterval.setPosition(params.getInt(7, 10));
      holder.smsInterval.setMax(120);
      holder.smsInterval.setMin(1);
      holder.smsInterval.setPosition(params.getInt(4, 10));
      MetaCheckBoxPreference intervalEnabledPref = holder.callIntervalEnabled;
      boolean muteCallChecked = holder.muteCall.isChecked();
      boolean intervalActive = true;
      // The call interval checkbox is usable only while call muting is checked.
      intervalEnabledPref.setEnabled(muteCallChecked);
      MetaCheckBoxPreference vibratePref = holder.suppressCallVibrate;
      boolean anyMuted;
      // The silent-or-vibrate choice stays enabled while either calls or SMS are muted.
      if(!holder.muteCall.isChecked() && !holder.muteSms.isChecked()) {
         anyMuted = false;
      } else {
         anyMuted = true;
      }

      vibratePref.setEnabled(anyMuted);
      MetaSliderPreference intervalPref = holder.callInterval;
      // The call slider needs its checkbox to be both enabled and checked; for example, with call
      // muting off, the checkbox is disabled and so is the slider.
      if(!holder.callIntervalEnabled.isEnabled() || !holder.callIntervalEnabled.isChecked()) {
         intervalActive = false;
      }

      intervalPref.setEnabled(intervalActive);
      holder.smsInterval.setEnabled(holder.muteSms.isChecked());
      // These listeners are registered after the initial states are set, so later changes to the
      // checkboxes go through them.
      holder.muteCall.setOnPreferenceChangedListener(new MuteSettingsUpdater(this, holder));
      holder.muteSms.setOnPreferenceChangedListener(new EnabledStateUpdater(this, holder));
      holder.callIntervalEnabled.setOnPreferenceChangedListener(new VibrateDetailUpdater(this, holder));
      return holder.itemView;
   }

   @Override
   public final void collectIcons(ActionSettings params, ArrayList icons) {
      this.addIcon(R.drawable.ic_action_stat_mute, icons);
   }

   @Override
   public final boolean saveSettings(ActionSettings params, View view) {
      ActionMute$SettingsHolder holder = (ActionMute$SettingsHolder)ListItemHolder.getHolder(view);
      // Each slot written here matches the slot and default read in createSettingsView and
      // execute.
      params.setBoolean(2, holder.muteCall.isChecked());
      params.setBoolean(6, holder.muteSms.isChecked());
      params.setBoolean(5, holder.callIntervalEnabled.isChecked());
      params.setBoolean(3, holder.suppressCallVibrate.isChecked());
      params.setInt(7, holder.callInterval.getPosition());
      params.setInt(4, holder.smsInterval.getPosition());
      return true;
   }

   static int getRingerModeToRestore(ActionSettings params) {
      // Default 2 is AudioManager.RINGER_MODE_NORMAL, used when no mode was saved.
      return params.getInt(1, 2);
   }

   private void saveRingerMode(ActionSettings params) {
      // Overwrites slot 1 each time; callers guard it with the muted flag.
      params.setInt(1, this.audioManager.getRingerMode());
   }
}
