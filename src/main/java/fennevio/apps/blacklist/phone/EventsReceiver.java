/*
 * Broadcast receiver that, after the base daemon receiver has seen the intent, reacts to four
 * actions: boot completion, a new outgoing call, the user unlocking the device, and an
 * app-specific package check. Each action is tested separately, but an intent carries only one
 * action, so at most one branch runs.
 */
package fennevio.apps.blacklist.phone;

import android.content.Context;
import android.content.Intent;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.ui.MainActivity;
import fennevio.apps.blacklist.ui.NagScreenStartDialog;
import fennevio.lib.phone.BasePhoneDaemonBroadcastReceiver;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.StringUtils;

import unnamed.Logger;
import unnamed.NotificationHelper;

public class EventsReceiver extends BasePhoneDaemonBroadcastReceiver {
    private static final String ACTION_CHECK_PACKAGE = "fennevio.apps.blacklist.ACTION_CHECK_PACKAGE";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The base class handles every intent first, including the ones acted on below.
        super.onReceive(context, intent);

        // need to get action to handle it
        final String action = (intent != null) ? intent.getAction() : null;

        // Delegate boot actions
        if (Intent.ACTION_BOOT_COMPLETED.equals(action))
        {
            Logger.debug("BasePhoneDaemonBroadcastReceiver.ACTION_BOOT_COMPLETED!");

            // The is_on_boot extra marks this service start as coming from boot rather than from a
            // plain configuration change.
            final Intent serviceIntent = PhoneManager.createIntent("config_changed");
            serviceIntent.putExtra("is_on_boot", true);
            context.startService(serviceIntent);
        }

        // Open the app when the configured number is dialed
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action))
        {
            final String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            if (!StringUtils.isEmpty(phoneNumber))
            {
                // Dialing the configured password opens the app only while it is hidden from the
                // launcher; setResultData(null) then cancels the outgoing call, so the password is
                // never actually dialed.
                if (AppConfig.isHiddenFromLauncher() && phoneNumber.equals(AppConfig.getPassword()))
                {
                    final Intent launchIntent = MainActivity.createIntentWithPassword(AppConfig.getPassword());
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(launchIntent);
                    setResultData(null);
                }
            }
        }
        
        // Show the nag screen when the user unlocks the device
        if (Intent.ACTION_USER_PRESENT.equals(action))
        {
            // The nag screen appears only for unlicensed installs and only when the next-time flag
            // is set.
            if (!AppConfig.isLicensed() && AppConfig.isNeedNagNextTime()) 
            {
                NagScreenStartDialog.showWhenScreenOn(context);                
            }
        }
        
        // Check APP is valid or not
        if (ACTION_CHECK_PACKAGE.equals(action))
        {
            // Unlicensed installs are sent to the market page of the key package; licensed ones
            // have notification 17 cleared and the main screen opened.
            if (!AppConfig.isLicensed()) {
                IntentUtils.openMarket("fennevio.apps.blacklist.key");
            } else 
            {
                NotificationHelper.getInstance().cancel(17);
                
                // Start the MainActivity
                Intent i = IntentUtils.intentFor(MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }
}
