/*
 * Preference-screen counterpart of BaseActivity, with the same themed onCreate, action bar wiring,
 * screen-off receiver and analytics lifecycle. It has no checkPassword, so preference screens
 * built on it show their content without a password prompt from this class. onActionClick is
 * final, which fixes the help, number test and about actions for every subclass.
 */
package fennevio.apps.blacklist.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.HelpActivity;
import fennevio.apps.blacklist.ui.NumberTestActivity;
import fennevio.apps.blacklist.utils.Analytics;
import fennevio.apps.blacklist.utils.DisplayUtils;

import tiny.lib.misc.app.ExPreferenceActivity;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.ReceiverCallback;
import tiny.lib.ui.widget.ExActionBar;

import unnamed.OnActionClickListener;

public class BasePreferenceActivity extends ExPreferenceActivity implements OnActionClickListener, View.OnClickListener, ReceiverCallback
{
    /**
     * Created in onCreate; onDestroy unregisters it when it is non-null.
     */
    private IntentUtils.ExBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Applied before super.onCreate runs.
        AppConfig.applyTheme(this);

        super.onCreate(savedInstanceState);

        // Wires back clicks to onClick and action items to onActionClick; the logo is assigned but
        // not shown.
        if (actionBar != null)
        {
            actionBar.setOnBackClickListener(this);
            actionBar.setIcon(R.drawable.ic_ab_logo);
            actionBar.setIconVisible(false);
            actionBar.setOnActionClickListener(this);
        }

        // Screen-off broadcasts are delivered to onTriggered, because this activity is the
        // callback.
        receiver = IntentUtils.ExBroadcastReceiver.register(this, this, Intent.ACTION_SCREEN_OFF);
    }

    protected final ExActionBar getActionBarView()
    {
        return actionBar;
    }

    @Override
    public void onClick(final View item)
    {
        // No id finishes the activity; ids go to the superclass.
        switch (item.getId())
        {
            case View.NO_ID:
                this.finish();
                break;

            default:
                super.onClick(item);
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        DisplayUtils.setFullscreen(this);
    }

    @Override
    public final void onActionClick(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_help:
                startActivity(HelpActivity.createIntent(Uri.parse("help://" + this.getClass().getSimpleName())));
                break;

            case R.id.menu_test_number:
                startActivity(NumberTestActivity.createIntent());
                break;

            case R.id.menu_about:
                startActivity(HelpActivity.createIntent(Uri.parse("help://about")));
                break;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Analytics.initAnalytics(this);
    }

    @Override
    protected void onStop()
    {
        // Flurry calls precede super.onStop.
        com.flurry.android.FlurryAgent.onPageView();
        com.flurry.android.FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        if(receiver != null)
            receiver.unregister(this);

        super.onDestroy();
    }

    @Override
    public final void onTriggered()
    {
        // Final; closes the screen only when the close-on-screen-off setting is on.
        if(AppConfig.isCloseOnScreenOff())
            finish();
    }
}
