/*
 * Editor for one notification settings record, split into call and SMS parts. onCreate loads the
 * record named by the "item_id" extra. With no record found, it hides the form behind a white
 * overlay and asks for a name through NotificationNameListener; otherwise it fills the fields.
 * onResume copies the record into the views, and onPause copies the views back, saves, and runs
 * the callback that createIntent stored in a static field shared by all instances.
 */
package fennevio.apps.blacklist.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.ui.base.BaseActivity;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.ListItemHolder;
import tiny.lib.misc.utils.IntentUtils;

import unnamed.DataStore;
import unnamed.NotificationIcon;

@unnamed.ContentLayout("R.layout.notification_settings_activity")
public class NotificationSettingsActivity extends BaseActivity {

    /**
     * Null until a record is loaded or created; populateFields and onPause both do nothing while
     * it is null.
     */
    RawNotificationSettings settings;

    @unnamed.InjectView("R.id.name")
    private EditText etName;

    @unnamed.InjectView("R.id.call_icon")
    private Spinner spCallIcon;

    @unnamed.InjectView("R.id.call_ticker")
    private EditText etCallTicker;

    @unnamed.InjectView("R.id.call_title")
    private EditText etCallTitle;

    @unnamed.InjectView("R.id.call_message")
    private EditText etCallMessage;


    @unnamed.InjectView("R.id.sms_icon")
    private Spinner spSmsIcon;

    @unnamed.InjectView("R.id.sms_ticker")
    private EditText etSmsTicker;

    @unnamed.InjectView("R.id.sms_title")
    private EditText etSmsTitle;

    @unnamed.InjectView("R.id.sms_message")
    private EditText etSmsMessage;

    private View overlayView;

    /**
     * Static, so one callback serves whichever editor saves next; each createIntent call replaces
     * it, and null disables it.
     */
    private static Runnable onSaveCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets cancelled as the result up front, so leaving by any path reports cancelled unless
        // another result is set.
        this.setResult(Activity.RESULT_CANCELED);

        getActionBarView().setTitle("Notification type");

        // A missing extra gives -1, which NotificationTypesActivity also passes when adding a new
        // type.
        int itemId = getIntent().getIntExtra("item_id", -1);

        settings = (RawNotificationSettings) DataStore.getInstance()
                                                 .notificationSettings
                                                 .getById(itemId);

        // One adapter feeds both spinners, so call and SMS icons share the same choices and
        // positions.
        NotificationIconAdapter iconAdapter = new NotificationIconAdapter(this, "Icon ");

        spCallIcon.setAdapter(iconAdapter);
        spSmsIcon.setAdapter(iconAdapter);

        // No record for this id starts the create flow: the form stays covered and the name dialog
        // opens with Add and Cancel buttons.
        if (settings == null) {
            NotificationNameListener listener
                    = new NotificationNameListener(this);

            // Covers the empty form until the new entry is created
            overlayView = new View(this);
            overlayView.setBackgroundColor(Color.WHITE);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // addContentView places the overlay above the inflated layout, and populateFields sets
            // it to GONE once a record exists.
            getWindow().addContentView(overlayView, lp);

            DialogFactory.createDialog(
                            R.string.add_notification_settings_title,
                            "",
                            R.string.add_notification_settings_hint,
                            listener,
                            new int[]{R.string.add, R.string.cancel})
                    .show();
        } else {
            populateFields();
        }
    }


    /**
     * Does nothing when the spinner has no adapter. The position comes from
     * NotificationIconAdapter.indexOfReason.
     */
    private static void selectIcon(Spinner spinner, String iconName) {

        NotificationIconAdapter adapter = (NotificationIconAdapter) spinner.getAdapter();

        if (adapter != null) {
            NotificationIcon icn = NotificationIcon.fromString(iconName);

            int index = NotificationIconAdapter.indexOfReason(icn);
            spinner.setSelection(index);
        }
    }


    private static String getSelectedIcon(Spinner spinner) {

        // With no selection the default icon is used. toString gives the form that selectIcon
        // turns back into an icon through fromString.
        NotificationIcon icon = (NotificationIcon) spinner.getSelectedItem();

        if (icon == null)
            icon = NotificationIcon.getDefault();

        return icon.toString();
    }


    final void populateFields() {
        if (settings != null) {

            if (overlayView != null)
                overlayView.setVisibility(View.GONE);

            getActionBarView().setSubTitle(settings.name);
            etName.setText(settings.name);

            selectIcon(spCallIcon, settings.callIcon);
            etCallTicker.setText(settings.callTicker);
            etCallTitle.setText(settings.callTitle);
            etCallMessage.setText(settings.callMessage);

            selectIcon(spSmsIcon, settings.smsIcon);
            etSmsTicker.setText(settings.smsTicker);
            etSmsTitle.setText(settings.smsTitle);
            etSmsMessage.setText(settings.smsMessage);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        populateFields();
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (settings != null) {
            // Every field is written back on each pause, so leaving the screen, even briefly,
            // saves the current input.
            settings.name = etName.getText().toString();

            settings.callIcon = getSelectedIcon(spCallIcon);
            settings.callTicker = etCallTicker.getText().toString();
            settings.callTitle = etCallTitle.getText().toString();
            settings.callMessage = etCallMessage.getText().toString();

            settings.smsIcon = getSelectedIcon(spSmsIcon);
            settings.smsTicker = etSmsTicker.getText().toString();
            settings.smsTitle = etSmsTitle.getText().toString();
            settings.smsMessage = etSmsMessage.getText().toString();

            settings.save();

            // The callback runs after the save, and any exception from it is caught and ignored so
            // it cannot break onPause.
            if (onSaveCallback != null) {
                try {
                    onSaveCallback.run();
                } catch (Exception e) {
                }
            }
        }
    }


    public static Intent createIntent(int itemId, Runnable onSave) {
        Intent intent = IntentUtils.intentFor(NotificationSettingsActivity.class);
        intent.putExtra("item_id", itemId);

        // Stored before the activity starts, so the callback is in place by the first onPause.
        onSaveCallback = onSave;

        return intent;
    }

    /**
     * View holder for a list row with a title text and an icon image looked up by id.
     */
    static class Holder extends ListItemHolder {
        TextView title;
        ImageView icon;

        public Holder(View v) {
            super(v);

            title = (TextView) findViewById(R.id.title);
            icon = (ImageView) findViewById(R.id.icon);
        }
    }
}
