/*
 * Builds the picker's result Intent from the bundle returned by buildResult, then posts
 * StartIntentTask, which finishes the picker activity with that Intent.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.content.Intent;

import tiny.lib.misc.App;

final class PrepareIntentTask implements Runnable {
   final ContactsPickerFragment owner;

   PrepareIntentTask(ContactsPickerFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      final Intent intent = new Intent();
      intent.putExtras(this.owner.buildResult());
      App.post(new StartIntentTask(this, intent));
   }
}
