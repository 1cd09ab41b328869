/*
 * Handles the password dialog input by finishing the activity on a wrong or missing entry and
 * revealing its hidden content view on a match.
 */
package fennevio.apps.blacklist.ui.base;

import android.app.Activity;
import android.view.View;

import fennevio.apps.blacklist.AppConfig;

import tiny.lib.misc.app.InputCallback;

final class PasswordResultListener implements InputCallback
{
    /**
     * Activity to finish when the password is rejected.
     */
    final Activity activity;
    /**
     * View that checkPassword hid, made visible again on success.
     */
    final View contentView;

    PasswordResultListener(final Activity activity, final View contentView)
    {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public final void onInput(final int buttonId, final String input)
    {
        if (input == null || !input.equals(AppConfig.getPassword()))
            activity.finish();
        else
        {
            contentView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
