/*
 * On the restart button, restarts the app. It builds a MainActivity intent that starts a new task
 * and clears the old one, schedules it with AlarmManager one second ahead, then kills its own
 * process. The alarm then launches the app in a fresh process. Other buttons do nothing.
 */
package fennevio.apps.blacklist.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

import tiny.lib.misc.App;

final class RestartAppClickListener implements DialogInterface.OnClickListener {

    final BackupRestartPrompt owner;

    RestartAppClickListener(BackupRestartPrompt prompt) {
        this.owner = prompt;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = MainActivity.createIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // schedule a relaunch, then kill the current process
            PendingIntent appIntent = PendingIntent.getActivity(App.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) this.owner.activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, appIntent);
            // This must come after the alarm is set. The pending intent is held by the system
            // alarm service, so it still fires after this process is gone.
            Process.killProcess(Process.myPid());
        }
    }
}
