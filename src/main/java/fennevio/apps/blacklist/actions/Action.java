/*
 * Declares the contract every blocking action implements: it contributes status icons, builds
 * preview and settings views from stored ActionSettings, saves edited settings back from its
 * settings view, reports whether it can be offered, and runs against a Reason either alone or with
 * a list and matcher.
 */
package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionMatcher;

public interface Action {
    void collectIcons(ActionSettings actionSettings, ArrayList<Integer> arrayList);

    View createPreviewView(Context context, ActionSettings actionSettings, View view,
            ViewGroup viewGroup);

    View createSettingsView(Context context, ActionSettings actionSettings, View view,
            ViewGroup viewGroup, int[] iArr);

    boolean execute(Reason blockEvent, ActionSettings actionSettings);

    boolean executeWithList(Reason blockEvent, ActionSettings actionSettings,
            List list, ActionMatcher chainMatcher);

    boolean isAvailable();

    boolean saveSettings(ActionSettings actionSettings, View view);
}
