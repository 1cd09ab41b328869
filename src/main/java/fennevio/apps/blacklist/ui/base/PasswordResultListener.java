package fennevio.apps.blacklist.ui.base;

import android.view.View;

import fennevio.apps.blacklist.AppConfig;

import tiny.lib.misc.app.InputListener;

final class PasswordResultListener implements InputListener
{
    final BaseActivity activity;

    PasswordResultListener(final BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onInput(final int buttonId, final String input)
    {
        if (input == null || !input.equals(AppConfig.getPassword()))
            activity.finish();
        else
        {
            activity.contentView.setVisibility(View.VISIBLE);
            activity.contentView.setVisibility(View.VISIBLE);
        }
    }
}
