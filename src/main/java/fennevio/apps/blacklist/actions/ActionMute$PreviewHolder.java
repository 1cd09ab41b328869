/*
 * Holds the two text views of the mute preview row and turns a flag into the localized yes or no
 * string that fills them.
 */
package fennevio.apps.blacklist.actions;

import android.view.View;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ListItemHolder;

class ActionMute$PreviewHolder extends ListItemHolder {
   TextView callsText;
   TextView smsText;


   public ActionMute$PreviewHolder(View view) {
      super(view);
      this.callsText = (TextView)this.findViewById(R.id.mute_calls);
      this.smsText = (TextView)this.findViewById(R.id.mute_sms);
   }

   final String getYesNoText(boolean value) {
      // Resolves the string through the item view's context.
      return this.itemView.getContext().getString(value?R.string.yes:R.string.no);
   }
}
