package fennevio.apps.blacklist.ui.fragments;

import android.content.Intent;

final class StartIntentTask implements Runnable {
   final PrepareIntentTask task;
   final Intent intent;

   StartIntentTask(PrepareIntentTask task, Intent intent) {
      super();
      this.task = task;
      this.intent = intent;
   }

   @Override
   public final void run() {
      // Passes the prepared selection intent to the picker activity as its result.
      this.task.owner.activity.finishWithResult(this.intent);
   }
}
