package tiny.lib.misc.app;

import android.os.Bundle;
import android.app.ListActivity;
import android.view.View;

import tiny.lib.misc.app.helpers.ViewInjector;
import tiny.lib.ui.widget.ExActionBar;

import unnamed.InjectComponent;

/**
 * A ListActivity laid out and bound from its annotations; the layout holds the android:id/list view.
 */
public class ExListActivity extends ListActivity implements View.OnClickListener {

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
        injectViews();
    }

    /**
     * Binds the annotated fields to the views of the current layout; the action bar then shows
     * its back button when the activity has one.
     */
    protected void injectViews() {
        ViewInjector.injectViews(this, null, ExListActivity.class);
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
}
