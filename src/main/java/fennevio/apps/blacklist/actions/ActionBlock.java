/*
 * Implements the block action: for a call or SMS event it picks a mode from numbered keys in
 * ActionSettings, applies it to the event and may write a log item, and it also builds the preview
 * and settings rows and saves the settings form. execute and executeWithList share the static
 * getters, which read each key with its default; execute also updates the per-number call counter
 * and logs, while executeWithList only decides. createSettingsView and saveSettings work on the
 * same keys through ActionBlock$SettingsHolder. getSmsAction can write settings while reading
 * them, so the preview and icon paths can change keys 2 and 13 too.
 */
package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.LogItemType;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.phone.CallBlockMode;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.phone.SmsBlockMode;
import fennevio.apps.blacklist.utils.BlacklistEntry;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ListItemHolder;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.ui.preference.meta.MetaPreference;

import unnamed.ActionMatcher;
import unnamed.CallCounter;

public final class ActionBlock extends BaseAction {

    /**
     * Reads the SMS mode from key 2, default Block. Example: key 9 is 1, keys 2 and 11 both hold
     * Block and key 13 is absent so it reads 10: key 2 becomes None, key 13 becomes 2 and None is
     * returned; later reads see 13 as 2 and return key 2 as stored.
     */
    private static SmsBlockMode getSmsAction(final ActionSettings settings) {
        final int contentFilterType = settings.getInt(9, 0);
        final SmsBlockMode action = SmsBlockMode.fromCode(settings.getInt(2, SmsBlockMode.Block.code));
        // with content filtering on and both actions at Block, the plain SMS action is reset once (marker kept under key 13)
        if (contentFilterType != 0
                && action == SmsBlockMode.Block
                && getSmsFallbackAction(settings) == SmsBlockMode.Block
                && settings.getInt(13, 10) == 10) {
            // With key 2 at None, execute handles only messages whose content matches, using the
            // key 11 mode.
            settings.setInt(2, SmsBlockMode.None.code);
            settings.setInt(13, 2);
            return SmsBlockMode.None;
        }
        return action;
    }

    /**
     * Key 14, default Block; MMS never pass through the content filter in execute.
     */
    private static SmsBlockMode getMmsAction(final ActionSettings settings) {
        return SmsBlockMode.fromCode(settings.getInt(14, SmsBlockMode.Block.code));
    }

    /**
     * Key 11 holds the mode used when the content filter matches, default Block.
     */
    private static SmsBlockMode getSmsFallbackAction(final ActionSettings settings) {
        return SmsBlockMode.fromCode(settings.getInt(11, SmsBlockMode.Block.code));
    }

    /**
     * Key 1, default Hangup.
     */
    private static CallBlockMode getCallAction(final ActionSettings settings) {
        return CallBlockMode.fromCode(settings.getInt(1, CallBlockMode.Hangup.code));
    }

    /**
     * Key 6, the mode used once the call limit is reached, default Allow.
     */
    private static CallBlockMode getAdvancedCallAction(final ActionSettings settings) {
        return CallBlockMode.fromCode(settings.getInt(6, CallBlockMode.Allow.code));
    }

    /**
     * Returns whether the SMS body matches key 10. In list mode key 10 is split on commas and each
     * trimmed entry is tested case-insensitively as a substring, stopping at the first hit; an
     * empty entry matches only an empty or null body. Example: key 10 "spam, win" and body "You
     * WIN now": "spam" misses, "win" is found, so true.
     */
    private static boolean matchesSmsContent(final Reason event, final ActionSettings settings) {
        boolean matches = true;
        // key 9: 0 = off, 1 = plain text list, 2 = regular expression
        boolean useRegex = (settings.getInt(9, 1) == 2);
        String content = settings.getString(10);
        // A null body is treated as empty so the substring and regex tests do not throw on it.
        String smsBody = event.smsInfo.body != null ? event.smsInfo.body : "";

        if (!useRegex) {
            String[] entries = new String[]{content};
            // Without a comma the whole text is a single entry.
            if (content.contains(",")) {
                entries = StringUtils.split(",", content);
            }

            matches = false;
            for (String s : entries) {
                if (StringUtils.isEmpty(s.trim())) {
                    if (StringUtils.isEmpty(event.smsInfo.body)) {
                        matches = true;
                        break;
                    } else {
                        matches = false;
                    }
                } else {
                    if (smsBody.toLowerCase().contains(s.trim().toLowerCase())) {
                        matches = true;
                        break;
                    } else {
                        matches = false;
                    }
                }
            }
        } else {
            matches = false;
            try {
                // String.matches needs the whole body to match, so a pattern win fails on "You
                // win" unless written .*win.*; a pattern that does not compile throws and leaves
                // the result false.
                matches = smsBody.matches(content);
            } catch (Exception e) {
            }
        }
        return matches;
    }

    /**
     * Key 7 with a default from resources, passed to the call counter as the interval.
     */
    private static int getAdvancedCallInterval(final ActionSettings settings) {
        return settings.getInt(7, App.getResources().getInteger(R.integer.def_advanced_call_interval));
    }

    private static int getAdvancedCallTimes(final ActionSettings settings) {
        return settings.getInt(8, App.getResources().getInteger(R.integer.def_advanced_call_times));
    }

    /**
     * Key 5 turns per-number call counting on, default off.
     */
    private static boolean isAdvancedCallEnabled(final ActionSettings settings) {
        return settings.getBoolean(5, false);
    }

    /**
     * Builds and saves one unread log row for a handled event, then sends PhoneManager an intent
     * asking it to update the notification.
     */
    private static void logBlockedEvent(final Reason event) {
        RawLogItem rawItem = new RawLogItem();
        rawItem.date = System.currentTimeMillis();
        rawItem.itemType = LogItemType.fromTriggerType(event.type);
        rawItem.number = event.address;
        rawItem.isReaded = false;
        rawItem.reasonProfile = event.id.profile.name;
        // The profile and list names come from the event's id and action chain, which have to be
        // non-null here.
        rawItem.reasonList = event.actionChain.numberList.entryList.name;

        // Only SMS-type rows carry the message body; MMS events also have type Sms, so they store
        // it as well.
        if (event.type == ReasonType.Sms) {
            rawItem.data = event.smsInfo.body;
        }

        BlacklistEntry callerId = event.getResolvedContact();
        rawItem.cachedName = callerId.name;
        rawItem.cachedType = callerId.label;
        rawItem.groupKey = callerId.normalizedKey();
        // The matched entry's name is kept only for a Number entry whose name was not generated.
        if (event.entryMatcher != null && event.entryMatcher.entry != null && !event.entryMatcher.entry.isGenName && event.entryMatcher.entry.type.equals(EntryType.Number)) {
            rawItem.noGenName = event.entryMatcher.entry.name;
        }
        rawItem.save();
        App.startService(PhoneManager.createIntent("ACTION_UPDATE_NOFTIFICATION"));
    }

    /**
     * Returns true once it has resolved the event, and false when the event was already handled or
     * the chosen mode is None.
     */
    @Override
    public final boolean execute(final Reason event, final ActionSettings settings) {
        if (event.isHandled()) {
            return false;
        }

        switch (event.type) {
            case Call: {
                CallBlockMode action = getCallAction(settings);
                // With advanced conditions on and a known number, the counter for that number can
                // swap in the advanced mode. Example: times 3, interval 5: if isLimitReached
                // reports the limit hit, the key 6 mode is used and the call is still counted;
                // otherwise a call within the interval is counted, and one outside it resets the
                // counter and then counts this call.
                if ((isAdvancedCallEnabled(settings)) && !StringUtils.isEmpty(event.address)) {
                    CallCounter callCounter = CallCounter.forNumber(event.address);
                    if (callCounter.isLimitReached(getAdvancedCallInterval(settings), getAdvancedCallTimes(settings))) {
                        action = getAdvancedCallAction(settings);
                        callCounter.increment();
                    } else {
                        if (callCounter.isWithinMinutes(getAdvancedCallInterval(settings))) {
                            callCounter.increment();
                        } else {
                            callCounter.reset();
                            callCounter.increment();
                        }
                    }
                }

                // None leaves the event unhandled and falls to the break, so execute returns
                // false.
                if (action != CallBlockMode.None) {
                    event.resolveCall(action);
                    // Allowed calls are never logged; key 3, default true, controls logging of the
                    // rest.
                    if (action != CallBlockMode.Allow && settings.getBoolean(3, true)) {
                        logBlockedEvent(event);
                    }
                    return true;
                }
            }
            break;
            case Sms: {
                SmsBlockMode action;
                boolean doLog;
                // MMS use keys 14 and 15 and skip the content filter; plain SMS use keys 2 and 4.
                boolean isMms = event.smsInfo.isMms;
                if (isMms) {
                    action = getMmsAction(settings);
                    doLog = settings.getBoolean(15, true);
                } else {
                    action = getSmsAction(settings);
                    doLog = settings.getBoolean(4, true);
                }

                final int contentFilterType = settings.getInt(9, 0);
                // A matching body replaces the plain mode with key 11 and the logging flag with
                // key 12, so with key 2 at None only matching messages are handled.
                if (!isMms && contentFilterType != 0 && matchesSmsContent(event, settings)) {
                    action = getSmsFallbackAction(settings);
                    doLog = settings.getBoolean(12, true);

                }
                if (action != SmsBlockMode.None) {
                    // Only Block and Allow touch the event, and only Block writes a log row; any
                    // other non-None mode still returns true.
                    switch (action) {
                        case Block:
                            event.blockSms();
                            if (doLog) {
                                logBlockedEvent(event);
                            }
                            break;
                        case Allow:
                            event.allowSms();
                            break;
                    }
                    return true;
                }
            }
            break;
        }
        return false;
    }

    /**
     * Makes the same decisions as execute, but nothing is logged or counted. MMS here take the SMS mode and
     * the content filter, not keys 14 and 15.
     */
    @Override
    public final boolean executeWithList(Reason event, ActionSettings settings, List matchingList, ActionMatcher chain) {
        if (event.isHandled()) {
            return false;
        }

        switch (event.type) {
            case Call: {
                CallBlockMode action = getCallAction(settings);
                if ((isAdvancedCallEnabled(settings)) && !StringUtils.isEmpty(event.address)) {
                    // The counter is not reset or incremented on this path.
                    CallCounter callCounter = CallCounter.forNumber(event.address);
                    // A dry run only reads the counter; counting is left to real calls.
                    if (callCounter.isLimitReached(getAdvancedCallInterval(settings), getAdvancedCallTimes(settings))) {
                        action = getAdvancedCallAction(settings);
                    }
                }

                if (action != CallBlockMode.None) {
                    event.resolveCall(action);
                    return true;
                }
            }
            break;
            case Sms: {
                // getSmsAction can still write keys 2 and 13 here, so a dry run may change stored
                // settings.
                SmsBlockMode action = getSmsAction(settings);

                final int contentFilterType = settings.getInt(9, 0);
                if (contentFilterType != 0 && matchesSmsContent(event, settings)) {
                    action = getSmsFallbackAction(settings);
                }

                if (action != SmsBlockMode.None) {
                    switch (action) {
                        case Block:
                            event.blockSms();
                            break;
                        case Allow:
                            event.allowSms();
                            break;
                    }

                    return true;
                }
            }
            break;
        }
        return false;
    }

    @Override
    public final View createPreviewView(Context context, ActionSettings action, View currentView, ViewGroup parent) {
        ActionBlock$PreviewHolder holder = (ActionBlock$PreviewHolder) ListItemHolder.create(ActionBlock$PreviewHolder.class, currentView, context, parent, R.layout.action_block_preview);

        CallBlockMode callAction = getCallAction(action);
        // Reading the SMS mode here may apply the one-time reset in getSmsAction.
        SmsBlockMode smsAction = getSmsAction(action);

        String callActionText = context.getString(callAction.titleRes);
        String smsActionText = context.getString(smsAction.titleRes);

        holder.blockDescr.setText(context.getString(R.string.action_block_preview_block_format, callActionText, smsActionText));

        // Each log flag reads none when its mode does not block, else yes or no from keys 3 and 4;
        // MMS and content settings are not shown in the preview.
        String logCalls = holder.formatFlag(callAction.isBlocking(), action.getBoolean(3, true));
        String logSms = holder.formatFlag(smsAction.isBlocking(), action.getBoolean(4, true));

        holder.logDescr.setText(context.getString(R.string.action_block_preview_log_format, logCalls, logSms));
        return holder.itemView;
    }

    /**
     * Fills the settings row from the stored keys, using the same defaults as execute.
     */
    @Override
    public final View createSettingsView(Context context, ActionSettings action, View currentView, ViewGroup parent, int[] callInformation) {
        ActionBlock$SettingsHolder holder = (ActionBlock$SettingsHolder) ListItemHolder.create(ActionBlock$SettingsHolder.class, currentView, context, parent, R.layout.action_block_settings);

        CallBlockMode callAction = getCallAction(action);
        SmsBlockMode smsAction = getSmsAction(action);
        SmsBlockMode mmsAction = getMmsAction(action);
        SmsBlockMode fallbackAction = getSmsFallbackAction(action);

        // log checkboxes
        holder.logCallCheck.setChecked(action.getBoolean(3, true));
        holder.logSmsCheck.setChecked(action.getBoolean(4, true));
        holder.logMmsCheck.setChecked(action.getBoolean(15, true));
        holder.logSmsByContentCheck.setChecked(action.getBoolean(12, true));

        // Each spinner's tag gets its log box state before the selection is set, so onItemSelected
        // has a Boolean to restore when it finds the box disabled.
        holder.callActionSpinner.setTag(Boolean.valueOf(holder.logCallCheck.isChecked()));
        holder.callActionSpinner.setSelection(holder.callAdapter.indexOf(callAction));

        holder.smsActionSpinner.setTag(Boolean.valueOf(holder.logSmsCheck.isChecked()));
        holder.smsActionSpinner.setSelection(holder.smsAdapter.indexOf(smsAction));

        holder.mmsActionSpinner.setTag(Boolean.valueOf(holder.logMmsCheck.isChecked()));
        holder.mmsActionSpinner.setSelection(holder.mmsAdapter.indexOf(mmsAction));

        holder.smsByContentSpinner.setTag(Boolean.valueOf(holder.logSmsByContentCheck.isChecked()));
        holder.smsByContentSpinner.setSelection(holder.smsByContentAdapter.indexOf(fallbackAction));

        // advanced conditions
        CallBlockMode actionAdv = getAdvancedCallAction(action);
        holder.callAdvancedSpinner.setSelection(holder.advancedCallAdapter.indexOf(actionAdv));

        // Key 8 sets the times slider and key 7 the interval slider; saveSettings writes both back
        // from the same sliders.
        holder.advancedCallTimesSlider.setPosition(action.getInt(8, holder.getResources().getInteger(R.integer.def_advanced_call_times)));
        holder.advancedCallIntervalSlider.setPosition(action.getInt(7, holder.getResources().getInteger(R.integer.def_advanced_call_interval)));

        // Registers the advanced spinner, both sliders and the type label as dependents of the
        // advanced conditions checkbox.
        holder.advancedConditionsCheck.addDependency(holder.callAdvancedSpinner, MetaPreference.DEFAULT_DEPENDENCY);
        holder.advancedConditionsCheck.addDependency(holder.advancedCallTimesSlider, MetaPreference.DEFAULT_DEPENDENCY);
        holder.advancedConditionsCheck.addDependency(holder.advancedCallIntervalSlider, MetaPreference.DEFAULT_DEPENDENCY);
        holder.advancedConditionsCheck.addDependency(holder.blockTypeLabel, MetaPreference.DEFAULT_DEPENDENCY);

        holder.advancedConditionsCheck.setChecked(action.getBoolean(5, false));
        // The panel is expanded, and the spinner and the times slider are enabled, to match the
        // stored key 5.
        holder.advancedConditionsPanel.setExpanded(holder.advancedConditionsCheck.isChecked());
        holder.callAdvancedSpinner.setEnabled(holder.advancedConditionsCheck.isChecked());
        holder.advancedCallTimesSlider.setEnabled(holder.advancedConditionsCheck.isChecked());

        // sms fields
        final int contentFilterType = action.getInt(9, 0);
        // Key 9 maps to two checkboxes: 0 both off, 1 filter on, 2 filter and regex on; any other
        // value leaves them as they were.
        if (contentFilterType == 0) {
            holder.smsByContentEnable.setChecked(false);
            holder.smsUseRegex.setChecked(false);
        } else if (contentFilterType == 1) {
            holder.smsByContentEnable.setChecked(true);
            holder.smsUseRegex.setChecked(false);
        } else if (contentFilterType == 2) {
            holder.smsByContentEnable.setChecked(true);
            holder.smsUseRegex.setChecked(true);
        }

        holder.smsByContentFilter.setText(action.getString(10));
        return holder.itemView;
    }

    @Override
    public final boolean saveSettings(ActionSettings action, View currentView) {
        // Assumes currentView was built by createSettingsView, so its holder is an
        // ActionBlock$SettingsHolder.
        ActionBlock$SettingsHolder holder = (ActionBlock$SettingsHolder) ListItemHolder.getHolder(currentView);

        // Item ids are taken as mode codes, as in onItemSelected.
        CallBlockMode callAction = CallBlockMode.fromCode((int) holder.callActionSpinner.getSelectedItemId());
        SmsBlockMode smsAction = SmsBlockMode.fromCode((int) holder.smsActionSpinner.getSelectedItemId());
        SmsBlockMode mmsAction = SmsBlockMode.fromCode((int) holder.mmsActionSpinner.getSelectedItemId());
        CallBlockMode actionAdv = CallBlockMode.fromCode((int) holder.callAdvancedSpinner.getSelectedItemId());
        SmsBlockMode fallbackAction = SmsBlockMode.fromCode((int) holder.smsByContentSpinner.getSelectedItemId());

        // block mode
        action.setInt(1, callAction.code);
        action.setInt(2, smsAction.code);
        action.setInt(14, mmsAction.code);

        // logging

        if (callAction.isBlocking()) {
            // A log flag is stored only while its mode blocks: a non-blocking mode leaves the box
            // disabled and unchecked, and saving that state would lose the earlier choice.
            action.setBoolean(3, holder.logCallCheck.isChecked());
        }
        if (smsAction.isBlocking()) {
            action.setBoolean(4, holder.logSmsCheck.isChecked());
        }
        if (mmsAction.isBlocking()) {
            action.setBoolean(15, holder.logMmsCheck.isChecked());
        }

        // advanced call settings
        action.setInt(6, actionAdv.code);
        action.setInt(8, holder.advancedCallTimesSlider.getPosition());
        action.setInt(7, holder.advancedCallIntervalSlider.getPosition());

        // Key 11 is saved whether or not the content filter is on; key 12 only when that mode
        // blocks.
        action.setInt(11, fallbackAction.code);
        if (fallbackAction.isBlocking())
            action.setBoolean(12, holder.logSmsByContentCheck.isChecked());

        action.setBoolean(5, holder.advancedConditionsCheck.isChecked());

        // sms filter
        action.setInt(9, holder.smsByContentEnable.isChecked() ? (holder.smsUseRegex.isChecked() ? 2 : 1) : 0);
        // The filter text is trimmed before storing; key 9, set just above, is 2 for filter and
        // regex, 1 for filter alone and 0 whenever the filter box is off, even with regex checked.
        if (holder.smsByContentFilter.getText() != null) {
            action.setString(10, holder.smsByContentFilter.getText().toString().trim());
        }
        return true;
    }

    @Override
    public final void collectIcons(ActionSettings action, ArrayList icons) {
        CallBlockMode callAction = getCallAction(action);
        if (callAction != CallBlockMode.None) {
            addIcon(callAction == CallBlockMode.Allow ? R.drawable.ic_action_stat_allow_call : R.drawable.ic_action_stat_block_call, icons);
        }

        SmsBlockMode smsAction = getSmsAction(action);
        if (smsAction != SmsBlockMode.None) {
            addIcon(smsAction == SmsBlockMode.Allow ? R.drawable.ic_action_stat_allow_sms : R.drawable.ic_action_stat_block_sms, icons);
        }
    }

}
