/*
 * AlertDialog that picks its theme once, when the class loads, based on the platform level, and
 * registers itself as its own cancel, dismiss and show listener. Those handlers and onClick are
 * empty, so a subclass overrides them to react. Buttons added with addButton report to onClick,
 * and the view passed to either setView is kept in contentView.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import tiny.lib.misc.utils.InternalResources;
import unnamed.Logger;

public class ThemedAlertDialog extends AlertDialog implements DialogInterface.OnCancelListener,
                                                              DialogInterface.OnClickListener,
                                                              DialogInterface.OnDismissListener,
                                                              DialogInterface.OnShowListener {
    static public int alertThemeId;
    static public int themeId;
    static public int altThemeId;

    static {
        // Looked up by name through InternalResources; it is used as the theme only below API 11.
        alertThemeId = InternalResources.getId("com.android.internal.R.style.Theme_Dialog_Alert");
        // From API 11 up, fixed platform theme constants are used, and altThemeId holds the light
        // variant.
        if (Build.VERSION.SDK_INT >= 14) {
            // AlertDialog.THEME_DEVICE_DEFAULT_DARK / THEME_DEVICE_DEFAULT_LIGHT
            themeId = 4;
            altThemeId = 5;
        } else if (Build.VERSION.SDK_INT >= 11) {
            // AlertDialog.THEME_HOLO_DARK / THEME_HOLO_LIGHT
            themeId = 2;
            altThemeId = 3;
        } else {
            themeId = altThemeId = 0;
            try {
                themeId = altThemeId = alertThemeId;
            } catch (Exception e) {
                Logger.error("Can't resolve android internal ids",e);
            }
        }
    }

    private View contentView;
    private boolean shown;

    public ThemedAlertDialog(Context context) {
        this(context, (byte) 0);
        init(context);
    }

    public ThemedAlertDialog(Context context, byte flags) {
        // Every instance is built with themeId.
        super(context, themeId);
        init(context);
    }

    private void init(Context context) {
        setOnCancelListener(this);
        setOnDismissListener(this);
        setOnShowListener(this);
        // The owner activity is set only when the context is an Activity; other contexts leave it
        // unset.
        if (context instanceof Activity)
            setOwnerActivity((Activity)context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void show() {
        // shown records that show has been called at least once.
        if (!shown) {
            shown = true;
            getContext();
        }
        super.show();
    }

    @Override
    public void setView(View view) {
        this.contentView = view;
        super.setView(view);
    }

    @Override
    public void setView(View view, int i, int i2, int i3, int i4) {
        this.contentView = view;
        super.setView(view, i, i2, i3, i4);
    }

    public void addButton(int id, CharSequence s) {
        // Clicks on this button go to this dialog's onClick, which is empty unless a subclass
        // overrides it.
        setButton(id, s, this);
    }
}
