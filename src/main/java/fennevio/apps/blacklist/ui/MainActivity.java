/*
 * Start screen of the app and hub to its other screens. onCreate chooses the dev or release
 * layout, injects views, wires the action bar, runs the password check through handleIntent and
 * sends the "config_changed" intent to the service. It may also offer the tutorials dialog.
 * onNewIntent repeats the password check for each new intent. View buttons and action bar items
 * each start the matching activity, and onStart asks NagScreenStartDialog to show itself when the
 * license state calls for it.
 */
package fennevio.apps.blacklist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.BaseActivity;
import fennevio.apps.blacklist.utils.BuildUtils;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.ui.widget.ExActionScreen;
import tiny.lib.ui.widget.TooltipView;

public class MainActivity extends BaseActivity {

    @unnamed.InjectView("R.id.actionScreen")
    ExActionScreen exActionScreen;

    @unnamed.InjectView("R.id.btn_quick_add")
    Button quickAddBtn;

    @unnamed.InjectView("R.id.btn_lists")
    Button listsBtn;

    @unnamed.InjectView("R.id.btn_profiles")
    Button profilesBtn;

    @unnamed.InjectView("R.id.btn_schedules")
    Button schedulesBtn;

    @unnamed.InjectView("R.id.btn_logs")
    Button logsBtn;

    @unnamed.InjectView("R.id.btn_settings")
    Button settingsBtn;

    @unnamed.InjectView("R.id.tooltip_view")
    TooltipView tooltipView;

    /**
     * Guards the tutorials dialog within one activity instance only; each new instance starts at
     * false again, so AppConfig.shouldShowStartCountsDialog alone decides whether a fresh screen
     * offers it.
     */
    private boolean tutorialShown = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!BuildUtils.isReleaseBuild())
            setContentView(R.layout.start_screen_dev);
        else
            setContentView(R.layout.start_screen);

        injectViews();
        // The bar exists only now that the layout is set, so it is wired here rather than in
        // BaseActivity.onCreate.
        setupActionBar();
        handleIntent();

        getActionBarView().setMenu(R.menu.start_screen);

        // Sent on every creation of this screen, not only on the first launch.
        Intent intent = PhoneManager.createIntent("config_changed");
        startService(intent);

        BuildUtils.initialize();

        if (!tutorialShown && AppConfig.shouldShowStartCountsDialog()) {
            tutorialShown = true;

            // While the start count is at most 1, the dialog offers Delay with msg_show_tutorials;
            // from 2 on it offers Dismiss with msg_show_tutorials_last. For example, a count of 3
            // gives Dismiss and msg_show_tutorials_last.
            int btnTextId = (AppConfig.getStartCountsDialogShow() <= 1)
                                ? R.string.delay
                                : R.string.dismiss;
            int mssgId = (AppConfig.getStartCountsDialogShow() <= 1)
                                ? R.string.msg_show_tutorials
                                : R.string.msg_show_tutorials_last;

            // Tooltips are switched off in both branches, before the dialog shows.
            AppConfig.setShowTooltips(false);
            DialogFactory.createDialog(
                    mssgId,
                    new MainTooltipDialogListener(this),
                    new int[]{R.string.ok, btnTextId}).show();
        } else {
            AppConfig.setShowTooltips(false);
        }
    }


    @Override
    public final void onActionClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.btn_settings:
                startActivity(SettingsActivity.getStartIntent());
                break;

            case R.id.btn_rate:
                IntentUtils.openMarket(getPackageName());
                break;

             default:
                super.onActionClick(item);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Quick add returns at once, so super.onClick is skipped for this button only; every
            // other id, matched or not, reaches super.onClick.
            case R.id.btn_quick_add:
                startActivity(QuickAddActivity.newIntentForProfileList(this, -1, -1));

                return;

            case R.id.btn_logs:
                startActivity(LogActivity.createIntentWithPassword(this, AppConfig.getPassword()));
                break;

            case R.id.btn_profiles:
                startActivity(ProfilesActivity.createIntentWithPassword(this, AppConfig.getPassword()));
                break;

            case R.id.btn_lists:
                startActivity(ListsActivity.createIntent(this, -1));
                break;

            case R.id.btn_schedules:
                startActivity(SchedulesActivity.createIntent());
                break;

            case R.id.btn_settings:
                startActivity(SettingsActivity.getStartIntent());
                break;
        }

        super.onClick(v);
    }


    public static Intent createIntent() {
        return IntentUtils.intentFor(MainActivity.class);
    }

    /**
     * Carries the password in the "password_ex" extra.
     */
    public static Intent createIntentWithPassword(String password) {
        Intent intent = IntentUtils.intentFor(MainActivity.class);
        intent.putExtra("password_ex", password);

        return intent;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns this new intent, not the one that first
        // started the activity, when the check runs.
        setIntent(intent);

        handleIntent();
    }

    /**
     * With password protection on, the screen shows only to an intent that carries the password.
     */
    private void handleIntent() {
        checkPassword();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including returns from the screens launched here; showIfNeeded
        // itself skips licensed installs and an already open nag.
        NagScreenStartDialog.showIfNeeded(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
