/*
 * Static helpers that build AlertDialog, ProgressDialog and TimePickerDialog objects on the
 * Activity kept in the shared activity field, so setActivity has to run before any builder is
 * used. Overloads turn string resource ids into text through getString, where id 0 gives null, and
 * then pass to a few core builders. One core builder takes a title, a message and up to three
 * buttons. Another adds an input layout and wraps a callback around all its buttons. A third lists
 * a SimpleMenu's visible, titled items. Builders return dialogs without showing them, apart from
 * showNoNumberError; showProgressDialog hands its dialog and job to a ProgressTask run through
 * ThreadUtils.runAsync.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import fennevio.apps.blacklist.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.ResourceUtils;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.SimpleMenu;
import unnamed.SimpleMenuItem;

public class DialogFactory {

    /**
     * Cached id of the app_name string; 0 means it has not been resolved yet (see
     * getAppNameResId).
     */
    private static int appNameResId;
    /**
     * Cached id of the close string, resolved lazily by showNoNumberError; 0 means not yet
     * resolved.
     */
    private static int closeResId;

    /**
     * Activity that every builder passes to its dialog constructors.
     */
    public static Activity activity;

    /**
     * Maps each dialog passed through attachButtons to the view it was given.
     */
    static HashMap customViews = new HashMap();

    /**
     * Application context read once when the class loads; getString resolves resource ids against
     * it.
     */
    protected static Context context = App.getContext();

    public static void showProgressDialog(int title, int msg, ProgressJob c) {

        final String t = getString(title);
        final String m = getString(msg);

        // A 0 title or message id yields null here, so that part of the dialog is left empty.
        ProgressDialog progressDialog = createProgressDialog(t == null ? null : t.toString(),
                m == null ? null : m.toString());

        // One handler is shared by the cancel listener and the task, so a cancel interrupts
        // whatever thread the handler records for the job.
        ProgressDialogHandler mHandler = new ProgressDialogHandler(progressDialog);

        progressDialog.setOnCancelListener(new DialogCancelListener(c, mHandler));

        // The job runs off the calling thread; ProgressTask gets the handler, the dialog and the
        // job together.
        ThreadUtils.runAsync(new ProgressTask(mHandler, progressDialog, c));
    }

    /**
     * The id is looked up by name on first use and then cached; a result of 0 is not cached, so
     * the lookup is repeated on the next call.
     */
    private static int getAppNameResId() {
        return appNameResId != 0 ? appNameResId
                : (appNameResId = ResourceUtils.getIdentifier(App.getContext(), "string",
                "app_name"));
    }

    /**
     * Id 0 returns null instead of doing a resource lookup, which lets callers pass 0 for an
     * absent title, message, text or hint.
     */
    protected static String getString(int id) {
        return id == 0 ? null : context.getString(id);
    }

    /**
     * The text resource becomes the dialog title, the title string becomes the prefilled input,
     * and the posBtn resource becomes the input hint. There is no message, and the dialog is
     * cancelable.
     */
    public static AlertDialog createDialog(int text, String title, int posBtn, InputCallback callback, int... btnTextIds) {
        return createHintInputDialog(getString(text), getString(0), title, getString(posBtn), true, callback, btnTextIds);
    }

    /**
     * Same mapping as the overload above, but the dialog cannot be cancelled.
     */
    public static AlertDialog createNonCancelableDialog(int text, String title, int posBtn, InputCallback callback, int... btnTextIds) {
        return createHintInputDialog(getString(text), getString(0), title, getString(posBtn), false, callback, btnTextIds);
    }

    public static void setActivity(Activity activity){
        DialogFactory.activity = activity;
    }

    /**
     * Message dialog titled with the app name, with one positive button labelled by the close
     * string; that button has no listener, so it only dismisses.
     */
    public static void showNoNumberError() {

        createDialog(activity.getString(R.string.val_err_no_number), closeResId != 0 ? closeResId :
                (closeResId = ResourceUtils.getIdentifier(App.getContext(), "string", "close"))).show();
    }

    /**
     * Titled with the app name; createDialog2 resolves the ids, and the listener receives clicks
     * from every button.
     */
    public static AlertDialog createDialog(int messageResId, DialogInterface.OnClickListener listener, int... btnTextIds) {
        return createDialog2(getAppNameResId(), messageResId, listener, btnTextIds);
    }

    /**
     * Message-only dialog titled with the app name; its buttons have no listener.
     */
    public static AlertDialog createDialog(String message, int... btnTextIds) {
        return createDialog(getString(getAppNameResId()), message, null, btnTextIds);
    }

    public static AlertDialog createDialog(int titleResId, int messageResId, DialogInterface.OnClickListener listener, int... btnTextIds) {
        return createDialog(getString(titleResId), getString(messageResId), listener, btnTextIds);
    }

    public static AlertDialog createDialog(String title, String message, DialogInterface.OnClickListener listener, int... btnTextIds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).
                setCancelable(true);

        // Ids fill the positive, negative and neutral buttons in argument order; ids after the
        // third are ignored, and an empty array gives a dialog with no buttons.
        if (btnTextIds.length > 0) builder.setPositiveButton(btnTextIds[0], listener);
        if (btnTextIds.length > 1) builder.setNegativeButton(btnTextIds[1], listener);
        if (btnTextIds.length > 2) builder.setNeutralButton(btnTextIds[2], listener);

        return builder.create();
    }

    public static AlertDialog createViewDialog(View view, int... btnTextIds) {
        // No title or message, only the view and buttons, with no ButtonCallback.
        return createDialog(getString(0), getString(0), true, view, null, btnTextIds);
    }

    /**
     * Bare dialog with only title, message and cancel flag; attachButtons adds the view and
     * buttons afterwards.
     */
    protected static AlertDialog createDialog(String title, String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setMessage(message).setCancelable(cancelable);
        return builder.create();
    }

    public static AlertDialog attachButtons(AlertDialog dialog, View view, ButtonCallback listener, int... btnTextIds) {
        // All buttons share this one DialogButtonListener, which wraps the ButtonCallback.
        DialogButtonListener dialogOnClickListener = new DialogButtonListener(listener);
        dialog.setView(view);

        if (btnTextIds.length > 0)
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(btnTextIds[0]), dialogOnClickListener);
        if (btnTextIds.length > 1)
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(btnTextIds[1]), dialogOnClickListener);
        if (btnTextIds.length > 2)
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(btnTextIds[2]), dialogOnClickListener);

        customViews.put(dialog, view);

        return dialog;
    }

    public static AlertDialog createDialog(String title, String message, boolean cancelable, View view, ButtonCallback listener, int... btnTextIds) {
        return attachButtons(createDialog(title, message, cancelable), view, listener, btnTextIds);
    }

    /**
     * @param title    title string resource
     * @param text     input hint string resource
     * @param callback callback
     */
    public static AlertDialog createDialog(int title, int text, InputCallback callback, int... btnTextIds) {
        // Title and hint come from resources; the message and the prefilled text are null, and the
        // dialog is cancelable.
        return createHintInputDialog(getString(title), getString(0),
                getString(0), getString(text), true, callback, btnTextIds);
    }

    /**
     * Numeric-only input dialog; the text resource becomes the message, and the cancelable flag is
     * passed through.
     */
    public static AlertDialog createDialog(int title, int text, boolean cancelable, InputCallback callback, int... btnTextIds) {
        return createInputDialog(getString(title), getString(text), true, cancelable, callback, btnTextIds);
    }

    /**
     * Input dialog that accepts any text and cannot be cancelled; the message resource becomes the
     * message.
     */
    public static AlertDialog createDialog2(int titleResId, int messageResId, InputCallback callback, int... btnTextIds) {
        return createInputDialog(getString(titleResId), getString(messageResId), false, false, callback, btnTextIds);
    }

    private static AlertDialog createInputDialog(String title, String text, boolean numericOnly, boolean cancelable, InputCallback callback, int... btnTextIds) {

        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(7, 7, 7, 7);
        layout.setGravity(Gravity.CENTER);

        EditText input = new EditText(activity);
        // The password variation masks the typed characters.
        input.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

        // DigitsKeyListener.getInstance() limits typing to digits.
        if (numericOnly) input.setKeyListener(DigitsKeyListener.getInstance());

        if (!StringUtils.isEmpty((CharSequence) null)) input.setText(null);

        layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog = createDialog(title, text, cancelable, layout, new EditTextConfirm(callback, input), btnTextIds);
        // Shows the soft keyboard whenever the dialog window gains focus, so the user can type at
        // once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        return dialog;
    }

    /**
     * allowEmptyText is passed to the view builder as the cancelable flag. The input uses the
     * short-message variation, text and hint are applied only when non-empty, and the callback is
     * wrapped in EditTextConfirmListener.
     */
    public static AlertDialog createHintInputDialog(String title, String message, String text, String hint, boolean allowEmptyText, InputCallback callback, int... btnTextIds) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(7, 7, 7, 7);
        layout.setGravity(Gravity.CENTER);

        EditText input = new EditText(activity);
        input.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
        layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!StringUtils.isEmpty((CharSequence) text))
            input.setText(text);

        if (!StringUtils.isEmpty((CharSequence) hint))
            input.setHint(hint);

        return createDialog(title, message, allowEmptyText, layout, new EditTextConfirmListener(callback, input), btnTextIds);
    }

    /**
     * Title and message come from resources; the one listener is shared by every button.
     */
    public static AlertDialog createDialog2(int titleResId, int messageResId, DialogInterface.OnClickListener listener, int... btnTextIds) {
        return createDialog(getString(titleResId), getString(messageResId), listener, btnTextIds);
    }

    private static AlertDialog createMenuDialog(String title,
                                                SimpleMenu menu, MenuItemCallback callback, Object value) {
        ArrayList items = new ArrayList();
        String[] itemsArray = new String[menu.size()];

        // i counts the kept items, so itemsArray[k] always names the entry at index k in items;
        // the click position therefore maps straight to the item.
        int i = 0;
        Iterator iterator = menu.iterator();
        while (iterator.hasNext()) {
            // Each menu entry must be a SimpleMenuItem, or the cast throws ClassCastException.
            MenuItem item = (SimpleMenuItem) iterator.next();
            if (!StringUtils.isEmpty(item.getTitle()) && item.isVisible()) {
                items.add(item);
                itemsArray[i++] = item.getTitle().toString();
            }
        }

        // drop the slots left empty by hidden or untitled items
        if (i < itemsArray.length) {
            // Example: a menu of 4 items, one of them hidden, fills 3 slots, so the array is
            // trimmed from length 4 to 3.
            itemsArray = Arrays.copyOf(itemsArray, i);
        }

        AlertDialog dialog = null;

        // Returns null when no item is both titled and visible, so callers must check the result
        // before calling show().
        if (itemsArray.length != 0) {
            final MenuClickListener itemClickListener = new MenuClickListener(callback, items, value);
            int[] btnTxtIds = new int[0];

            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                    .setItems(itemsArray, itemClickListener);

            if (btnTxtIds.length > 0)
                builder.setPositiveButton(btnTxtIds[0], itemClickListener);
            if (btnTxtIds.length > 1)
                builder.setNegativeButton(btnTxtIds[1], itemClickListener);
            if (btnTxtIds.length > 2)
                builder.setNegativeButton(btnTxtIds[2], itemClickListener);

            dialog = builder.create();
        }

        return dialog;
    }

    /**
     * Inflates the menu resource; an item with id android.R.id.title supplies the dialog title and
     * is removed from the list.
     */
    public static AlertDialog createMenuDialog(int resMenu, MenuItemCallback callback, Object value) {

        SimpleMenu menu = new SimpleMenu(activity, true);
        new MenuInflater(activity).inflate(resMenu, menu);

        CharSequence title = null;

        SimpleMenuItem item = (SimpleMenuItem) menu.findItem(android.R.id.title);

        if (item != null) {
            title = item.getTitle();
            menu.removeEntry(item);
        }

        return createMenuDialog(title == null ? null : title.toString(), menu, callback, value);
    }

    /**
     * Same title extraction as the resource overload, but it removes the title item from the
     * caller's own menu.
     */
    public static AlertDialog createMenuDialog(SimpleMenu menu, MenuItemCallback callback,
                                               Object value) {

        CharSequence title = null;

        SimpleMenuItem item = (SimpleMenuItem) menu.findItem(android.R.id.title);

        if (item != null) {
            title = item.getTitle();
            menu.removeEntry(item);
        }

        return createMenuDialog(title == null ? null : title.toString(), menu, callback, value);
    }

    public static AlertDialog createMultiChoiceDialog(String title, String[] items, boolean[] checked,
                                                      DialogInterface.OnMultiChoiceClickListener listener, int... btnTextIds) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                .setMultiChoiceItems(items, checked, listener);

        // Buttons get null listeners, so they only dismiss; the choices reach the caller through
        // the multi-choice listener.
        if (btnTextIds.length > 0)
            builder.setPositiveButton(btnTextIds[0], null);
        if (btnTextIds.length > 1)
            builder.setNegativeButton(btnTextIds[1], null);
        if (btnTextIds.length > 2)
            builder.setNeutralButton(btnTextIds[2], null);

        return builder.create();
    }

    /**
     * The user cannot cancel it with the back key, so its cancel listener runs only when code
     * calls cancel(). Being indeterminate, it shows a spinner without a progress value.
     */
    private static ProgressDialog createProgressDialog(String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        return progressDialog;
    }

    /**
     * @param message - message string resource
     * @return - a new progress dialog (not yet displayed)
     */
    public static ProgressDialog createProgressDialog(int message) {
        // Id 0 makes the title null; the dialog is returned without being shown.
        return createProgressDialog(getString(0), getString(message));
    }

    public static TimePickerDialog createTimePickerDialog(TimePickerDialog.OnTimeSetListener listener, int hour, int minute) {
        // The final true selects the 24-hour display; hour and minute set the starting time.
        return new TimePickerDialog(activity, listener, hour, minute, true);
    }

}
