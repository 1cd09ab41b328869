/*
 * Defines a conditional action that vibrates the device with a pattern stored as a spec string
 * under settings key 3. createView loads that string into a VibrateTypeSettingsView, and
 * isViewValid writes the edited value back as a spec string. execute2 then rebuilds the pattern
 * from the stored string and plays it through the system vibrator.
 */
package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.App;
import tiny.lib.misc.preference.VibrateType;
import tiny.lib.ui.preference.VibrateTypeSettingsView;

import unnamed.ActionMatcher;

public final class ActionVibrate extends AbstractConditionalAction {

    /**
     * Passing -1 as the repeat index plays the pattern once, without looping.
     */
    @Override
    protected final boolean execute2(Reason reason, ActionSettings settings) {
		// Settings key 3 holds the vibrate spec string. The editor and isViewValid read and
		// write that same key.
		VibrateType vibrateType = new VibrateType(settings.getString(3));
		((Vibrator) App.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrateType.buildPattern(), -1);
		return true;
	}

    @Override
    protected final View createActionPreviewView(Context context, ActionSettings settings, View v, ViewGroup parent) {
        return null;
    }

    @Override
    protected final View createView(Context context, ActionSettings settings, View v, ViewGroup parent) {
        // A view passed in is rebound, so an existing editor can be reused; otherwise a new one is
        // created.
        if(v == null) {
			v = new VibrateTypeSettingsView(context);
		}

		VibrateType vt = new VibrateType(settings.getString(3));
		// The editor is always forced on and its enabled toggle is hidden, so the stored enabled
		// flag never shows here.
		vt.enabled = true;

		VibrateTypeSettingsView tv  = (VibrateTypeSettingsView)v;
        tv.setEnabledVisible(false);
		tv.setValue(vt);
		tv.setPreviewOnChange(true);

		return v;
	}

    /**
     * Saves the edited spec string and always returns true.
     */
    @Override
    protected final boolean isViewValid(ActionSettings settings, View view) {
		VibrateTypeSettingsView typeView  = (VibrateTypeSettingsView)view;

		VibrateType vt = typeView.getValue();

		settings.setString(3, vt.toSpecString());
		vt.buildPattern();

		return true;
	}

    @Override
    public final boolean executeWithList(Reason reason, ActionSettings settings, List matchers, ActionMatcher listMode) {
        return false;
    }

    @Override
    public final void collectIcons(ActionSettings settings, ArrayList icons) {
		addIcon(R.drawable.ic_action_stat_vibrate, icons);
	}

}
