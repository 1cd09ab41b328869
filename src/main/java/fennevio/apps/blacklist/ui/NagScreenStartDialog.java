/*
 * Nag dialog activity for unlicensed installs. onCreate randomly assigns the purchase and continue
 * roles to the positive and negative buttons, picks a countdown, disables continue and starts run
 * on a background thread. run posts NagCountdownTask each second and NagCountdownDoneTask at the
 * end on the UI thread. The static instance, set in onCreate and cleared in onDestroy, lets
 * showIfNeeded and showWhenScreenOn avoid opening a second copy.
 */
package fennevio.apps.blacklist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

import java.util.Random;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.ThreadUtils;
import tiny.lib.ui.widget.AlertDialog;

public class NagScreenStartDialog extends AlertDialog implements Runnable {

    Button continueButton;

    private Button purchaseButton;
    /**
     * Seconds until continue is enabled; onCreate replaces the initial 8 before run reads it.
     */
    private int countdown = 8;

    public static NagScreenStartDialog instance = null;

    public static long lastNagTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        this.getMessageView().setTextAppearance(this, android.R.style.TextAppearance_Medium);

        Random rnd = new Random(System.currentTimeMillis());
        // One coin flip decides which side holds purchase, so the buttons can swap places between
        // showings.
        if (rnd.nextBoolean()) {
            purchaseButton = this.getPositiveButton();
            continueButton = this.getNegativeButton();
        } else {
            purchaseButton = this.getNegativeButton();
            continueButton = this.getPositiveButton();
        }

        purchaseButton.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.VISIBLE);

        countdown = rnd.nextInt(4) + 5; // in range 5-8 sec

        this.setTitle(R.string.app_name);
        this.setMessage(this.getResources().getString(R.string.msg_nag_screen));
        this.purchaseButton.setText(R.string.nag_button_purshace);
        this.continueButton.setText(getString(R.string.nag_button_continue, countdown));
        this.continueButton.setEnabled(false);

        ThreadUtils.runAsync(this);
    }


    @Override
    protected final boolean onButtonClicked(int buttonId) {
        boolean bContinue = true;

        // Continue yields false; purchase opens the market page for "fennevio.apps.blacklist.key"
        // and yields true, as does any other button id.
        if (buttonId == this.getButtonId(continueButton)) {
            bContinue = false;
        } else if (buttonId == this.getButtonId(purchaseButton)) {
            IntentUtils.openMarket("fennevio.apps.blacklist.key");
        }

        return bContinue;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Back is swallowed so it cannot close the dialog during the countdown.
     */
    @Override
    public void onBackPressed() {
        // Ignore
    }


    /**
     * With a countdown of 5 the label reads 4, 3, 2, 1, 0, one step per second, and then the
     * button is enabled and reads Continue. Any exception, including an interrupt during sleep, ends the loop and
     * leaves the button disabled.
     */
    @Override
    public void run() {

        int sec = countdown;
        try {
            while (sec > 0) {
                sec--;

                Thread.sleep(1000);

                App.runOnUiThread(new NagCountdownTask(this, sec));
            }

            App.runOnUiThread(new NagCountdownDoneTask(this));
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the static reference lets a later showIfNeeded or showWhenScreenOn open the
        // dialog again.
        instance = null;
    }


    public static void showIfNeeded(Context context) {
        if (AppConfig.isLicensed() || !AppConfig.shouldShowNag())
            return;

        // Nothing happens while a dialog is already registered; when one is started, the
        // deferred-nag flag is cleared.
        if (instance == null) {
            context.startActivity(IntentUtils.intentFor(NagScreenStartDialog.class));
            AppConfig.setNeedNagNextTime(false);
        }
    }


    public static void showWhenScreenOn(Context context) {
        if (AppConfig.isLicensed() || (instance != null))
            return;

        PowerManager powerManager = (PowerManager) App.getSystemService(Context.POWER_SERVICE);

        // A missing PowerManager counts as screen on. With the screen off nothing is started and
        // the need-nag-next-time flag is set instead; with it on, the license and instance checks
        // above and shouldShowNag decide.
        boolean screenIsOn = powerManager == null || powerManager.isScreenOn();

        if (screenIsOn) {
            if(!AppConfig.shouldShowNag()){
                return;
            }

            Intent intent = IntentUtils.intentFor(NagScreenStartDialog.class);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            AppConfig.setNeedNagNextTime(false);
        } else {
            AppConfig.setNeedNagNextTime(true);
        }
    }
}
