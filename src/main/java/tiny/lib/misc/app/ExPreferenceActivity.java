package tiny.lib.misc.app;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.View;

import tiny.lib.misc.app.helpers.ViewInjector;
import tiny.lib.ui.widget.ExActionBar;

import unnamed.InjectComponent;

/**
 * A PreferenceActivity laid out, filled with its preferences XML and bound from its annotations
 * (ContentLayout, PreferencesXml, InjectPreference, InjectView).
 */
public class ExPreferenceActivity extends PreferenceActivity implements View.OnClickListener, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * The root of the layout and the first ExActionBar in it, filled by ViewInjector.
     */
    @InjectComponent(InjectComponent.Component.ContentView)
    protected View contentView;

    @InjectComponent(InjectComponent.Component.ExActionBar)
    protected ExActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        // dialogs built while the screen is created belong to it too
        DialogFactory.setActivity(this);
        ViewInjector.applyContentLayout(this);
        ViewInjector.applyPreferencesXml(this);
        ViewInjector.injectPreferences(this, null);
        injectViews();
    }

    /**
     * Binds the annotated fields to the views of the current layout; the action bar then shows
     * its back button when the activity has one.
     */
    protected void injectViews() {
        ViewInjector.injectViews(this, null, ExPreferenceActivity.class);
        if (actionBar != null)
            actionBar.setBackButtonVisible(hasHomeButton());
    }

    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // dialogs built by DialogFactory belong to the activity in front
        DialogFactory.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    public final String getExtraString(String name) {
        return getIntent().getStringExtra(name);
    }

    /**
     * -1 when the intent has no such extra.
     */
    public final int getExtraInt(String name) {
        return getExtraInt(name, -1);
    }

    public final int getExtraInt(String name, int defaultValue) {
        return getIntent().getIntExtra(name, defaultValue);
    }

    public final boolean getExtraBoolean(String name) {
        return getIntent().getBooleanExtra(name, false);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }

    /**
     * Takes the preference out of the group that holds it.
     */
    protected final void hidePreference(Preference preference) {
        removeFrom(getPreferenceScreen(), preference);
    }

    private static boolean removeFrom(PreferenceGroup group, Preference preference) {
        if (group.removePreference(preference))
            return true;
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            final Preference child = group.getPreference(i);
            if (child instanceof PreferenceGroup && removeFrom((PreferenceGroup) child, preference))
                return true;
        }
        return false;
    }
}
