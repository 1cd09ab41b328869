/*
 * Sends a text message from a stored SMS template when the action runs, and supplies its preview
 * text, settings view and settings saving. Settings slot 4 holds the template id and slot 3 holds
 * the recipient. getTemplateId and getRecipient read these slots with fallbacks that execute2, the
 * preview and createView share, while isViewValid writes the holder's choices back into the same
 * slots.
 */
package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawSmsTemplate;
import fennevio.apps.blacklist.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.StringUtils;

import unnamed.ActionMatcher;
import unnamed.DataStore;
import unnamed.Logger;
import unnamed.SmsTemplateCache;

public class ActionSendSms extends AbstractConditionalAction {
    private final SmsTemplateCache templateCache = DataStore.getInstance().smsTemplates;

    /**
     * An unset id (-1) falls back to the first stored template's id; with no templates it stays
     * -1, which callers treat as no template.
     */
    private int getTemplateId (ActionSettings data) {
        int templateId = data.getInt(4, -1);
        if ( templateId == -1 ) {
            final AbstractReadOnlyList<RawSmsTemplate> templates = templateCache.getAll();
            if ( templates.size() > 0 )
                templateId = templates.get(0)._id;
        }
        return templateId;
    }

    /**
     * A null recipient becomes an empty string, which means sending to the event's address.
     */
    private static String getRecipient (ActionSettings data) { return StringUtils.defaultIfNull(data.getString(3), ""); }

    /**
     * Returns true only after handing a message to SmsManager. It returns false when there is no
     * template id, the template is missing, the expanded text is empty, or a blank recipient falls
     * back to an event address that PhoneUtils rejects.
     */
    @Override protected final boolean execute2 (Reason event, ActionSettings data) {
        final int templateId = getTemplateId(data);
        if ( templateId <= 0 )
            return false;

        String to = getRecipient(data);

        Logger.debug("ActionSendSms to=%s", to);
        // Only the event address is validated and normalized; a recipient typed in the settings is
        // used as entered.
        if ( StringUtils.isEmpty(to) ) {
            to = event.address;
            Logger.debug("ActionSendSms to=%s", to);
            if (PhoneUtils.isValidNumber(to))
                to = PhoneUtils.normalizeNumber(to);
            else
                return false;
        }
        Logger.debug("ActionSendSms to=%s", to);

        final RawSmsTemplate template = (RawSmsTemplate) DataStore.getInstance().smsTemplates.getById(templateId);
        if ( template == null )
            return false;

        // expandTemplate fills the template from the event, so an empty result after expansion
        // sends nothing.
        String text = event.expandTemplate(template.text);
        if ( StringUtils.isEmpty(text) )
            return false;

        final SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits text too long for one SMS, and more than one part goes out as a
        // multipart message; the null intents mean no sent or delivery result is reported back.
        final ArrayList<String> parts = smsManager.divideMessage(text);
        if ( parts.size() > 1 )
            smsManager.sendMultipartTextMessage(to, null, parts, null, null);
        else
            smsManager.sendTextMessage(to, null, text, null, null);

        return true;
    }

    @Override protected final View createActionPreviewView (Context context, ActionSettings data, View view, ViewGroup root) {
        // A recycled view is reused, otherwise one is inflated; the code then casts it to
        // TextView, so that layout's root must be a TextView.
        if ( view == null )
            view = LayoutInflater.from(context).inflate(R.layout.action_empty_preview, root, false);
        assert view != null;
        final int templateId = getTemplateId(data);
        final RawSmsTemplate template = templateId > 0 ? (RawSmsTemplate) templateCache.getById(templateId) : null;
        final String to = getRecipient(data);
        ((TextView)view).setText(context.getString(R.string.send_sms_action_preview_format,
                StringUtils.isEmpty(to) ? context.getString(R.string.send_sms_to_caller) : to,
                template == null ? " [empty]" : template.text));
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Has no list-based behaviour and always returns false.
     */
    @Override public boolean executeWithList (Reason event, ActionSettings data, List list, ActionMatcher matcher) { return false; }
    @Override
    public final void collectIcons (ActionSettings data, ArrayList<Integer> res) { addIcon(R.drawable.ic_action_stat_send_sms, res); }

    @Override
    protected final View createView (Context context, ActionSettings data, View view, ViewGroup root) {
        final ActionSendSms$SettingsHolder holder = (ActionSendSms$SettingsHolder) ActionSendSms$SettingsHolder.create(ActionSendSms$SettingsHolder.class,
                view, context, root, R.layout.action_spinner_settings);
        holder.adapter.notifyDataSetChanged();
        // Called after notifyDataSetChanged so that the spinner holds the current templates before
        // the saved or fallback template is selected; if getById returns null, the holder records
        // -1.
        holder.selectTemplate((RawSmsTemplate) templateCache.getById(getTemplateId(data)));
        holder.textEdit.setText(getRecipient(data));
        return holder.itemView;
    }

    @Override protected final boolean isViewValid (ActionSettings data, View view) {
        // Copies the holder's template id and recipient into the settings; input is never
        // rejected, so an empty selection saves -1.
        final ActionSendSms$SettingsHolder holder = (ActionSendSms$SettingsHolder) ActionSendSms$SettingsHolder.getHolder(view);
        data.setInt(4, holder.selectedTemplateId);
        data.setString(3, holder.textEdit.getText().toString());
        return true;
    }
}
