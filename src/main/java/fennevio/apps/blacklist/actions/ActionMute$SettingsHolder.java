/*
 * Looks up the preference widgets of the mute settings layout once, when the holder is built.
 * ActionMute then reads them to fill and save its setting slots.
 */
package fennevio.apps.blacklist.actions;

import android.view.View;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ListItemHolder;
import tiny.lib.ui.preference.meta.MetaCheckBoxPreference;
import tiny.lib.ui.preference.meta.MetaSliderPreference;

class ActionMute$SettingsHolder extends ListItemHolder {
   MetaCheckBoxPreference callIntervalEnabled;
   MetaSliderPreference callInterval;
   MetaCheckBoxPreference muteCall;
   MetaCheckBoxPreference muteSms;
   MetaSliderPreference smsInterval;
   MetaCheckBoxPreference suppressCallVibrate;


   /**
    * Each lookup casts to a specific preference type, so the layout's ids must hold those widget
    * types.
    */
   public ActionMute$SettingsHolder(View view) {
      super(view);
      this.muteCall = (MetaCheckBoxPreference)this.findViewById(R.id.mute_call);
      this.suppressCallVibrate = (MetaCheckBoxPreference)this.findViewById(R.id.suppress_call_vibrate);
      // The call interval checkbox and its slider form a pair: ActionMute enables the slider only
      // while this checkbox is both enabled and checked.
      this.callIntervalEnabled = (MetaCheckBoxPreference)this.findViewById(R.id.mute_call_interval_enabled);
      this.callInterval = (MetaSliderPreference)this.findViewById(R.id.mute_call_interval);
      this.muteSms = (MetaCheckBoxPreference)this.findViewById(R.id.mute_sms);
      this.smsInterval = (MetaSliderPreference)this.findViewById(R.id.mute_sms_interval);
   }
}
