/*
 * Holds the views of the send-SMS settings screen: a spinner of all stored SMS templates, add and
 * edit buttons that open the template dialog, and a recipient text field. The chosen template's id
 * is tracked in selectedTemplateId. The two Runnable tasks are handed to the dialog so that the
 * spinner is redrawn after an edit and moves to the last template after an add.
 */
package fennevio.apps.blacklist.actions;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawSmsTemplate;
import fennevio.apps.blacklist.ui.SmsTemplatesActivity;

import tiny.lib.misc.app.ListItemHolder;
import tiny.lib.misc.app.ObjectListAdapter;

import unnamed.DataStore;

class ActionSendSms$SettingsHolder extends ListItemHolder implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    View addButton;
    Runnable addTemplateTask;
    ObjectListAdapter adapter;
    Runnable editTask;
    View editButton;
    /**
     * Id of the template chosen in the spinner, or -1 for none; the edit button acts only when it
     * is positive.
     */
    int selectedTemplateId;
    EditText textEdit;
    Spinner templateSpinner;

    public ActionSendSms$SettingsHolder (View v) {
        super(v);
        this.selectedTemplateId = -1;
        this.editTask = new RefreshAdapterTask(this);
        this.addTemplateTask = new SelectLastTemplate(this);
        ((TextView)findViewById(R.id.title)).setText(R.string.send_sms_template_label);
        findViewById(R.id.frame).setVisibility(View.VISIBLE);
        this.textEdit = ((EditText)findViewById(R.id.edit_text));
        this.addButton = findViewById(R.id.btn_add);
        this.editButton = findViewById(R.id.btn_edit);
        this.addButton.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        this.templateSpinner = ((Spinner)findViewById(R.id.sp_items));
        // selectTemplate finds spinner positions with indexOf on getAll(), the same list handed to
        // this adapter.
        this.adapter = new ObjectListAdapter(this.templateSpinner.getContext(), DataStore.getInstance().smsTemplates.getAll(), 0, new TemplateSpinnerRenderer((byte) 0));
        this.templateSpinner.setAdapter(this.adapter);
        this.templateSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Moves the spinner to the item's index in the template list and records its id; a null item
     * records -1.
     */
    public final void selectTemplate (RawSmsTemplate item) {
        this.templateSpinner.setSelection(DataStore.getInstance().smsTemplates.getAll().indexOf(item));
        int templateId = -1;
        if(item != null) {
            templateId = item._id;
        }

        this.selectedTemplateId = templateId;
    }

    @Override
    public void onClick (View v) {
        switch(v.getId()) {
            case R.id.btn_edit: {
                // A non-positive id means no template is chosen, so the edit dialog is not opened.
                if(this.selectedTemplateId > 0) {
                    SmsTemplatesActivity.showTemplateDialog((RawSmsTemplate) DataStore.getInstance().smsTemplates.getById(this.selectedTemplateId), this.editTask);
                }
                break;
            }
            case R.id.btn_add: {
                // A null template opens the dialog for a new one; afterwards addTemplateTask
                // refreshes the adapter and selects its last item.
                SmsTemplatesActivity.showTemplateDialog(((RawSmsTemplate)null), this.addTemplateTask);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onItemSelected (AdapterView parent, View v, int position, long id) {
        boolean hasEntry = true;
        // A null entry hides the edit button and resets the selected id to -1.
        RawSmsTemplate entry = (RawSmsTemplate)this.adapter.getItem(position);
        View button = this.editButton;
        if(entry == null) {
            hasEntry = false;
        }

        this.setVisible(button, hasEntry);
        int templateId = -1;
        if(entry != null) {
            templateId = entry._id;
        }

        this.selectedTemplateId = templateId;
    }

    @Override
    public void onNothingSelected (AdapterView parent) {
        this.setVisible(this.editButton, false);
    }
}
