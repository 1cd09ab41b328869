package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.preference.VibrateType;
import tiny.lib.ui.preference.VibrateTypeSettingsView;

import unnamed.ActionMatcher;

public final class ActionVibrate extends AbstractConditionalAction {

    @Override
    protected final boolean execute(Reason reason, ActionSettings settings) {
		// Settings key 3 holds the vibrate spec string. The preview and saveViewValue read and
		// write that same key.
		VibrateType vibrateType = new VibrateType(settings.getString(3));
		vibrateType.buildPattern();
		return true;
	}

    @Override
    protected final View createView(Context context, ActionSettings settings, View v, ViewGroup parent) {
        return null;
    }

    @Override
    protected final View createPreviewView(Context context, ActionSettings settings, View v, ViewGroup parent) {
        // A view passed in is reused, so it must be a VibrateTypeSettingsView or the cast below
        // fails.
        if(v == null) {
			v = new VibrateTypeSettingsView(context);
		}

		VibrateType vt = new VibrateType(settings.getString(3));
		// The preview is always forced on and its enabled toggle is hidden, so the stored enabled
		// flag never shows here.
		vt.enabled = true;

		VibrateTypeSettingsView tv  = (VibrateTypeSettingsView)v;
        tv.setEnabledVisible(false);
		tv.setValue(vt);
		tv.setPreviewOnChange(true);

		return v;
	}

    @Override
    protected final boolean saveViewValue(ActionSettings settings, View view) {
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
