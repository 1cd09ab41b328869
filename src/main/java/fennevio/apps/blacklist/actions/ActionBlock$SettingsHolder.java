/*
 * Binds the settings row of the block action. The constructor looks up the views, gives each mode
 * spinner its own adapter over the call or SMS block modes, and registers the SMS content filter
 * controls as dependents of their enable checkbox. The holder listens to the call, SMS, MMS and
 * content spinners itself, so each choice of mode enables or disables the log checkbox beside it.
 * ActionBlock.createSettingsView fills the views and puts a Boolean tag on each listened spinner
 * before selecting a mode, and ActionBlock.saveSettings reads the views back.
 */
package fennevio.apps.blacklist.actions;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.CallBlockMode;
import fennevio.apps.blacklist.phone.SmsBlockMode;
import fennevio.apps.blacklist.ui.controls.GroupPanel;

import tiny.lib.misc.app.ListItemHolder;
import tiny.lib.ui.preference.meta.MetaCheckBoxPreference;
import tiny.lib.ui.preference.meta.MetaPreference;
import tiny.lib.ui.preference.meta.MetaSliderPreference;

import unnamed.EnumAdapter;

class ActionBlock$SettingsHolder extends ListItemHolder implements AdapterView.OnItemSelectedListener {

    EnumAdapter advancedCallAdapter;
    /**
     * These field initializers run after super(itemView) returns and before the constructor body,
     * so the lookups happen once the base holder is built.
     */
    Spinner callActionSpinner = (Spinner) findViewById(R.id.sp_call_action);
    Spinner callAdvancedSpinner;
    MetaCheckBoxPreference advancedConditionsCheck;
    MetaCheckBoxPreference smsByContentEnable;
    MetaCheckBoxPreference smsUseRegex;
    MetaSliderPreference advancedCallIntervalSlider;
    MetaSliderPreference advancedCallTimesSlider;
    GroupPanel advancedConditionsPanel;
    GroupPanel smsByContentGroup;
    Spinner smsActionSpinner = (Spinner) findViewById(R.id.sp_sms_action);
    Spinner mmsActionSpinner = (Spinner) findViewById(R.id.sp_mms_action);
    Spinner smsByContentSpinner;

    CheckBox logCallCheck = (CheckBox) findViewById(R.id.cb_log_call);
    CheckBox logSmsCheck = (CheckBox) findViewById(R.id.cb_log_sms);
    CheckBox logMmsCheck = (CheckBox) findViewById(R.id.cb_log_mms);
    CheckBox logSmsByContentCheck;

    EnumAdapter callAdapter;
    TextView smsByContentLabel;
    EditText smsByContentFilter;
    EnumAdapter smsAdapter;
    EnumAdapter mmsAdapter;
    EnumAdapter smsByContentAdapter;

    TextView blockTypeLabel;

    public ActionBlock$SettingsHolder(View itemView) {
        super(itemView);
        callAdapter = new EnumAdapter(itemView.getContext(), CallBlockMode.values());
        // The advanced call spinner gets its own adapter and no selection listener, so no log
        // checkbox follows its choice.
        advancedCallAdapter = new EnumAdapter(itemView.getContext(), CallBlockMode.values());
        smsAdapter = new EnumAdapter(itemView.getContext(), SmsBlockMode.values());
        smsByContentAdapter = new EnumAdapter(itemView.getContext(), SmsBlockMode.values());
        mmsAdapter = new EnumAdapter(itemView.getContext(), SmsBlockMode.values());
        callActionSpinner.setAdapter(callAdapter);
        smsActionSpinner.setAdapter(smsAdapter);
        mmsActionSpinner.setAdapter(mmsAdapter);
        smsByContentSpinner = (Spinner)findViewById(R.id.sp_sms_by_content_action);
        smsByContentSpinner.setAdapter(smsByContentAdapter);
        smsByContentLabel = (TextView)findViewById(R.id.sms_by_content_action_label);
        callActionSpinner.setOnItemSelectedListener(this);
        smsActionSpinner.setOnItemSelectedListener(this);
        mmsActionSpinner.setOnItemSelectedListener(this);
        smsByContentSpinner.setOnItemSelectedListener(this);
        advancedCallIntervalSlider = (MetaSliderPreference) findViewById(R.id.pref_advanced_call_interval);
        advancedCallTimesSlider = (MetaSliderPreference) findViewById(R.id.pref_advanced_call_times);
        callAdvancedSpinner = (Spinner) findViewById(R.id.sp_call_advanced_action);
        callAdvancedSpinner.setAdapter(advancedCallAdapter);
        advancedConditionsCheck = (MetaCheckBoxPreference) findViewById(R.id.cb_advanced_conditions);
        advancedConditionsPanel = (GroupPanel) findViewById(R.id.adv_conditions_view);
        blockTypeLabel = (TextView) findViewById(R.id.tv_adv_block_type);
        smsByContentGroup = (GroupPanel) findViewById(R.id.sms_by_content_group);
        smsByContentEnable = (MetaCheckBoxPreference) findViewById(R.id.sms_by_content_enable);
        smsByContentFilter = (EditText) findViewById(R.id.sms_by_content_filter);
        logSmsByContentCheck = (CheckBox) findViewById(R.id.cb_log_sms_by_content);
        smsUseRegex = (MetaCheckBoxPreference) findViewById(R.id.sms_use_regex);
        // Registers the filter text, its description, the regex option, the fallback spinner, its
        // label and its log checkbox as dependents of the enable checkbox with the default
        // dependency rule.
        smsByContentEnable.addDependency(smsByContentFilter, MetaPreference.DEFAULT_DEPENDENCY);
        smsByContentEnable.addDependency(findViewById(R.id.sms_by_content_desc), MetaPreference.DEFAULT_DEPENDENCY);
        smsByContentEnable.addDependency(smsUseRegex, MetaPreference.DEFAULT_DEPENDENCY);
        smsByContentEnable.addDependency(smsByContentSpinner, MetaPreference.DEFAULT_DEPENDENCY);
        smsByContentEnable.addDependency(smsByContentLabel, MetaPreference.DEFAULT_DEPENDENCY);
        smsByContentEnable.addDependency(logSmsByContentCheck, MetaPreference.DEFAULT_DEPENDENCY);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        CheckBox cb = logCallCheck;
        boolean cbEnabled = true;
        if(parent == callActionSpinner) {
            cb = logCallCheck;
            cbEnabled = CallBlockMode.fromCode((int)id).isBlocking();
        } else
        if(parent == smsActionSpinner) {
            cb = logSmsCheck;
            cbEnabled = SmsBlockMode.fromCode((int)id).isBlocking();
        } else
        if(parent == mmsActionSpinner) {
            cb = logMmsCheck;
            cbEnabled = SmsBlockMode.fromCode((int)id).isBlocking();
        }
        if(parent == smsByContentSpinner) {
            cb = logSmsByContentCheck;
            cbEnabled = SmsBlockMode.fromCode((int)id).isBlocking();
        }
        // remember the checkbox state on the spinner while the checkbox is disabled
        if(cb.isEnabled()) {
            parent.setTag(Boolean.valueOf(cb.isChecked()));
        } else {
            // Restoring needs a Boolean tag on the spinner, which createSettingsView sets before
            // selecting a mode. Example: SMS at Block with logging checked, switch to None: true
            // is stored, the box is disabled and cleared; switch back to Block: the box is still
            // disabled, so true is restored, then the box is enabled.
            cb.setChecked(((Boolean)parent.getTag()).booleanValue());
        }
        cb.setEnabled(cbEnabled);
        if(!cbEnabled) {
            // A disabled box is also unchecked, so a non-blocking mode never shows logging as on;
            // saveSettings skips such boxes, so the stored flag keeps its earlier value.
            cb.setChecked(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
}
