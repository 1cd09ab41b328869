/*
 * Defines a conditional action that flashes the notification LED. execute2 builds a bare
 * notification with a green light and hands it to the shared NotificationHelper, keyed by the
 * reason's type. The action has no editor, preview or list handling, so those hooks return null or
 * false and it contributes only its icon.
 */
package fennevio.apps.blacklist.actions;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionMatcher;
import unnamed.NotificationHelper;

public final class ActionLed extends AbstractConditionalAction {

    @Override
    protected final boolean execute2(Reason reason, ActionSettings settings) {

		Notification notif = new Notification();
		notif.ledARGB = Color.GREEN;
		// Only FLAG_SHOW_LIGHTS is set, so the notification asks for lights and nothing else;
		// ledOnMS and ledOffMS give a 100 ms on, 100 ms off blink.
		notif.flags = Notification.FLAG_SHOW_LIGHTS;
		notif.ledOnMS = 100;
		notif.ledOffMS = 100;

	    NotificationHelper.getInstance().notifyAction(0, reason.type, notif);

		return false;
	}

    @Override
    protected final View createView(Context context, ActionSettings settings, View v, ViewGroup parent) {
        // This action has no settings view or preview. isViewValid returns false since there is
        // nothing to store.
        return null;
    }

    @Override
    protected final View createActionPreviewView(Context context, ActionSettings settings, View v, ViewGroup parent) {
        return null;
    }

    @Override
    protected final boolean isViewValid(ActionSettings settings, View v) {
        return false;
    }

    @Override
    public final void collectIcons(ActionSettings settings, ArrayList icons) {
        addIcon(R.drawable.ic_action_stat_led, icons);
    }

    @Override
    public final boolean executeWithList(Reason reason, ActionSettings settings, List matchers, ActionMatcher listMode) {
        return false;
    }

}
