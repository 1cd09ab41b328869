/*
 * Restarts the app when the restart prompt's positive button is pressed. It schedules MainActivity
 * to open about one second later, then finishes the current activity and kills the process.
 */
package fennevio.apps.blacklist.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

final class RestartAppListener implements android.content.DialogInterface.OnClickListener {

	final SettingsRestartPrompt task;

	RestartAppListener(SettingsRestartPrompt task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent service = MainActivity.createIntent();
			service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			PendingIntent pendingIntent = PendingIntent.getActivity(task.activity, 0, service, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager mgr = (AlarmManager) task.activity.getSystemService(Context.ALARM_SERVICE);
			// ELAPSED_REALTIME counts from boot, and the alarm is set 1000 ms ahead so it fires
			// after the process below is gone.
			mgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pendingIntent);

			task.activity.finish();
			Process.killProcess(Process.myPid());
		}
	}

}
