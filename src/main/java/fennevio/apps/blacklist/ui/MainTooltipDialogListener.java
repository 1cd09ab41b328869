/*
 * Answers the tooltip prompt on the main screen by saving whether tooltips should be shown.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.R;

final class MainTooltipDialogListener
        implements DialogInterface.OnClickListener
{

    final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Any other button turns tooltips off and hides the tooltip view.
        if (i == DialogInterface.BUTTON_POSITIVE)
        {
            // Only this branch marks the tutorial done. It then shows a floating welcome tooltip
            // anchored on the tooltip view itself, and a second tooltip pointing at the lists
            // button.
            fennevio.apps.blacklist.AppConfig.setShowTooltips(true);
            fennevio.apps.blacklist.AppConfig.onTutorialDone();
            activity.tooltipView.show(R.string.tooltip_popup_welcome, activity.tooltipView, tiny.lib.ui.widget.TooltipPosition.UpFloating, tiny.lib.ui.widget.TooltipAlign.Top);
            activity.tooltipView.show(R.string.tooltip_lists_button, activity.listsBtn, tiny.lib.ui.widget.TooltipPosition.UpRight);
        } else
        {
            fennevio.apps.blacklist.AppConfig.setShowTooltips(false);
            activity.tooltipView.hide();
        }
    }

    MainTooltipDialogListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
