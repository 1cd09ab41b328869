/*
 * Adds a phone entry (a number, a group or a special category such as unknown or restricted
 * callers) to a named list and can link that list to a profile, or edits one existing entry in
 * place. onCreate wires the views and reads the launching intent through initFromIntent, then
 * starts this class as a background Runnable whose run method builds the suggestion adapters and
 * posts setter tasks to the UI thread. Picker results and intent numbers pass through
 * onSourceSelected, which fills the two text fields and the shared pendingContact. The add button
 * turns the input into an entry through buildContactFromInput and then either rewrites editedEntry
 * or calls applyContact, directly or after a confirmation dialog when no list name was typed.
 * setContactText and setContactName detach the text watchers while they write, so only user typing
 * reaches those watchers.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.utils.PhoneLogHelper;
import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.NumberUtils;

import fennevio.apps.blacklist.utils.GroupEntry;
import tiny.lib.misc.app.ObjectListAdapter;
import unnamed.ProfileListEntry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawEntry;
import fennevio.apps.blacklist.ui.base.BaseActivity;
import fennevio.apps.blacklist.ui.renderers.ContactRenderer;
import fennevio.apps.blacklist.ui.renderers.EntryListRenderer;
import fennevio.apps.blacklist.ui.renderers.ProfileRenderer;

import java.util.ArrayList;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.ui.widget.TooltipAlign;
import tiny.lib.ui.widget.TooltipPosition;
import tiny.lib.ui.widget.TooltipView;

import unnamed.DataStore;
import unnamed.Logger;
import unnamed.ListCache;

import static fennevio.apps.blacklist.AppConfig.isClearNumbers;
import static fennevio.apps.blacklist.AppConfig.isShowTooltips;

@unnamed.ContentLayout("R.layout.quick_add_screen")
public class QuickAddActivity extends BaseActivity implements View.OnFocusChangeListener, Runnable {

    /**
     * Entry prepared by source selection, the edit intent or a contact lookup; while it is
     * non-null, buildContactFromInput returns it instead of building one from the typed text.
     */
    fennevio.apps.blacklist.utils.BlacklistEntry pendingContact;
    InputMethodManager inputMethodManager;

    /**
     * The three suggestion adapters are assigned in run on the loader thread and installed on
     * their fields by the tasks that run posts to the UI thread.
     */
    ObjectListAdapter profileAdapter;
    ObjectListAdapter listAdapter;
    ObjectListAdapter contactAdapter;

    @unnamed.InjectView("R.id.btn_add") Button addButton;
    @unnamed.InjectView("R.id.btn_cancel") Button cancelButton;
    @unnamed.InjectView(value = "R.id.btn_select_source", optional = true) View selectSrcButton;

    @unnamed.InjectView(value = "R.id.ed_profile", optional = true) AutoCompleteTextView profileEdit;
    @unnamed.InjectView(value = "R.id.ed_list", optional = true) AutoCompleteTextView listEdit;
    @unnamed.InjectView(value = "R.id.ed_contact", optional = true) AutoCompleteTextView contactEdit;
    @unnamed.InjectView("R.id.ed_contact_name") EditText contactNameEdit;
    /**
     * Both watchers are removed and re-added around every programmatic write in setContactName and
     * setContactText.
     */
    private TextWatcher nameWatcher = new ContactNameWatcher(this);
    TextWatcher contactWatcher = new QuickAddTextWatcher(this);

    @unnamed.InjectView(value = "R.id.cb_profile_details", optional = true) CheckBox profileDetailsCheck;
    @unnamed.InjectView(value = "R.id.cb_list_details", optional = true) CheckBox listDetailsCheck;

    @unnamed.InjectView("R.id.view_profile_details") View profileDetailsView;
    @unnamed.InjectView("R.id.view_list_details") View listDetailsView;
    /**
     * Set from the profile_id extra; when present, applyContact uses it instead of looking up the
     * typed profile name.
     */
    private unnamed.ProfileListStore selectedProfile;
    /**
     * Set from the list_id extra; when present, applyContact uses it and ignores the typed list
     * name.
     */
    private unnamed.EntryStore currentList;
    /**
     * Non-null only in edit mode; the add button then saves this entry instead of creating one,
     * and applyContact resolves a profile even if the details box is unchecked.
     */
    private unnamed.EntryMatcher editedEntry;
    @unnamed.InjectView("R.id.tooltip_popup_view") TooltipView tooltipView;

    private ContactRenderer listRenderer;
    private EntryListRenderer entryRenderer;
    private ProfileRenderer profileRenderer;

    /**
     * Opens the screen in edit mode; initFromIntent loads the entry with this id and hides the
     * list and profile sections.
     */
    public static Intent newIntentForEntry(Context context, int entryId) {
        Intent intent = new Intent(context, App.resolveClass(QuickAddActivity.class));
        intent.putExtra("entry_id", entryId);
        return intent;
    }

    /**
     * The number is shown as a plain number source, except that "-1" and "-2" are routed by
     * initFromIntent to the unknown and restricted categories.
     */
    public static Intent newIntentForNumber(Context context, String number) {
        Intent intent = new Intent(context, App.resolveClass(QuickAddActivity.class));
        intent.putExtra("number", number);
        return intent;
    }

    /**
     * Fixes both the list and the profile; profile editing stays disabled because this intent
     * carries no enable_edit_profile extra.
     */
    public static Intent newIntentForProfileList(Context context, int profileId, int listId) {
        Intent intent = new Intent(context, App.resolveClass(QuickAddActivity.class));
        intent.putExtra("profile_id", profileId);
        intent.putExtra("list_id", listId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarView().setMenu(R.menu.menu_help);
        getActionBarView().setTitle(R.string.as_quick_add);

        // Two tooltips: one anchored to the source button and a floating welcome tip anchored to
        // the tooltip view itself.
        if (isShowTooltips()) {
            tooltipView.show(R.string.tooltip_qick_add_source_btn, selectSrcButton, TooltipPosition.UpRight);
            tooltipView.show(R.string.tooltip_qucik_add_welcome,
                    tooltipView,
                    TooltipPosition.CenterFloating,
                    TooltipAlign.Bottom);
        }

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Picking a contact suggestion is handled by a separate listener that receives this
        // activity.
        contactEdit.setOnItemClickListener(new ContactSuggestionClickListener(this));

        profileRenderer = new ProfileRenderer();
        entryRenderer = new EntryListRenderer();
        listRenderer = new ContactRenderer();

        // One listener class serves both fields; each instance is given the field it belongs to.
        listEdit.setOnItemClickListener(new SuggestionClickListener(this, listEdit));
        profileEdit.setOnItemClickListener(new SuggestionClickListener(this, profileEdit));

        // Focus on either field is routed to onClick, which opens that field's dropdown.
        listEdit.setOnFocusChangeListener(this);
        profileEdit.setOnFocusChangeListener(this);

        // setContactText swaps this adapter in while it writes, so programmatic text filters
        // against no data instead of the loaded contacts.
        blankAdapter = new ObjectListAdapter(this, null, 2, new ContactRenderer());
        contactEdit.addTextChangedListener(contactWatcher);
        contactNameEdit.addTextChangedListener(nameWatcher);

        // Runs after all listeners are attached, so the field writes in initFromIntent go through
        // setContactText and setContactName, which bypass the watchers.
        initFromIntent(getIntent());

        // Contacts, lists and profiles are loaded off the UI thread; until run posts its adapters,
        // the fields have no suggestions.
        new Thread(this).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same request code that onClick passes when it starts the picker; only the first picked
        // number and its type are used, and both arrays must be non-empty.
        if (requestCode == 65281 && resultCode == RESULT_OK) {
            String[] numbers = data.getStringArrayExtra("picked_entries");
            int[] types = data.getIntArrayExtra("picked_types");
            if (types != null && numbers != null && numbers.length > 0 && types.length > 0)
                onSourceSelected(numbers[0], types[0]);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // Releases the renderer resources each time the screen stops.
        profileRenderer.release();
        entryRenderer.release();
        listRenderer.release();
        super.onStop();
    }


    /**
     * Resolves a profile only in edit mode or when the profile box is checked: the preset profile
     * wins, then the first profile whose name matches exactly, then a newly saved profile with
     * that name, and with no name the active profile. The list is resolved the same way, except
     * that an empty name always creates a new list. A new entry is then filled from the contact by
     * type and saved, and the list is linked to the profile unless it already is.
     */
    void applyContact(fennevio.apps.blacklist.utils.BlacklistEntry contact, String listName, String profileName) {
        // Nothing is created for a null contact; the error dialog is the only effect, and onClick
        // stays on the screen.
        if (contact == null) {
            tiny.lib.misc.app.DialogFactory.showNoNumberError();
            return;
        }

        unnamed.ProfileListStore profile = null;
        unnamed.EntryStore aList = null;
        if (editedEntry != null || profileDetailsCheck.isChecked()) {
            if (selectedProfile != null)
                profile = selectedProfile;
            else if (!StringUtils.isEmpty(profileName)) {
                // Exact name match; with duplicate names, the first profile returned by getAll is
                // used.
                for (unnamed.ProfileListStore p :
                        (Iterable<unnamed.ProfileListStore>) unnamed.DataStore.getInstance().profiles.getAll()) {
                    if (StringUtils.equal(p.profile.name, profileName)) {
                        profile = p;
                        break;
                    }
                }

                // No profile has this name, so a new one is created and saved under it.
                if (profile == null) {
                    profile = (unnamed.ProfileListStore) unnamed.DataStore.getInstance().profiles.get();
                    profile.profile.name = profileName;
                    profile.profile.save();
                }
            } else {
                profile = fennevio.apps.blacklist.AppConfig.getActiveProfile();
            }
        }

        // The preset list from the intent wins over whatever name is in the list field.
        if (currentList != null)
            aList = currentList;
        else {
            if (!StringUtils.isEmpty(listName)) {
                for (unnamed.EntryStore l : (Iterable<unnamed.EntryStore>) unnamed.DataStore.getInstance().lists.getAll()) {
                    if (StringUtils.equal(l.entryList.name, listName)) {
                        aList = l;
                        break;
                    }
                }
            }

            // An empty name always makes a new list; no existing list is searched.
            if (StringUtils.isEmpty(listName)) {
                String defaultName = contact.name;
                if (StringUtils.isEmpty(defaultName))
                    defaultName = contact.number;
                // The new list is named from the fmt_list_for template with the contact's name, or
                // its number when the name is empty; a contact with empty name and number
                // "5550100" yields that template filled with "5550100".
                defaultName = String.format(getResources().getString(R.string.fmt_list_for), defaultName);
                aList = (unnamed.EntryStore) unnamed.DataStore.getInstance().lists.get();
                aList.entryList.name = defaultName;
                aList.entryList.save();
            } else if (aList == null) {
                aList = (unnamed.EntryStore) unnamed.DataStore.getInstance().lists.get();
                aList.entryList.name = listName;
                aList.entryList.save();
            }
        }


        // The entry obtained from the chosen list is filled by the switch below and saved only if
        // the switch does not return.
        unnamed.EntryMatcher em = (unnamed.EntryMatcher) aList.get();

        // A group picked from the source list is stored as a Group entry whatever type the contact
        // carried.
        if (contact instanceof GroupEntry)
            contact.entryType = EntryType.Group;

        // Special categories store their localized label as both name and number, and their name
        // is never generated.
        switch (contact.entryType) {
            case Group:
                em.entry.isGenName = contact.isGenName;
                em.entry.name = contact.name != null ? contact.name : "";
                em.entry.number = contact.number;
                em.entry.type = EntryType.Group;
                break;
            case Number:
                em.entry.isGenName = contact.isGenName;
                em.entry.name = contact.name != null ? contact.name : "";
                em.entry.number = contact.number;
                // A number containing * or # becomes a Wildcard and is kept as typed: "12*" is
                // stored unchanged as a Wildcard. Other numbers are reformatted only when the
                // clear-numbers setting is on.
                if (em.entry.number.contains("*") || em.entry.number.contains("#"))
                    em.entry.type = EntryType.Wildcard;
                else if (isClearNumbers())
                    em.entry.number = NumberUtils.formatNumber(em.entry.number);
                break;
            case Unknown:
                em.entry.isGenName = false;
                em.entry.name = getString(R.string.unknown_numbers);
                em.entry.number = getString(R.string.unknown_numbers);
                em.entry.type = EntryType.Unknown;
                break;
            case Restricted:
                em.entry.isGenName = false;
                em.entry.name = getString(R.string.restricted_numbers);
                em.entry.number = getString(R.string.restricted_numbers);
                em.entry.type = EntryType.Restricted;
                break;
            case InPeoples:
                em.entry.isGenName = false;
                em.entry.name = getString(R.string.in_peoples);
                em.entry.number = getString(R.string.in_peoples);
                em.entry.type = EntryType.InPeoples;
                break;
            case NotInPeoples:
                em.entry.isGenName = false;
                em.entry.name = getString(R.string.not_in_peoples);
                em.entry.number = getString(R.string.not_in_peoples);
                em.entry.type = EntryType.NotInPeoples;
                break;
            case Everyone:
                em.entry.isGenName = false;
                em.entry.name = getString(R.string.everyone);
                em.entry.number = getString(R.string.everyone);
                em.entry.type = EntryType.Everyone;
                break;
            case InCallLogIncoming:
                em.entry.isGenName = false;
                em.entry.name = getString(R.string.in_call_log_incoming);
                em.entry.number = getString(R.string.in_call_log_incoming);
                em.entry.type = EntryType.InCallLogIncoming;
                break;
            case InCallLogOutgoing:
                em.entry.isGenName = false;
                em.entry.name = getString(R.string.in_call_log_outgoing);
                em.entry.number = getString(R.string.in_call_log_outgoing);
                em.entry.type = EntryType.InCallLogOutgoing;
                break;
            case InCallLogMissed:
                em.entry.isGenName = false;
                em.entry.name = getString(R.string.in_call_log_missed);
                em.entry.number = getString(R.string.in_call_log_missed);
                em.entry.type = EntryType.InCallLogMissed;
                break;
            case NumberLike:
                em.entry.isGenName = false;
                em.entry.name = getString(R.string.numberlike_number);
                em.entry.number = getString(R.string.numberlike_number);
                em.entry.type = EntryType.NumberLike;
                break;
            // Any other type returns before the save, so no entry is written and no profile link
            // is made, although a list or profile created above stays saved.
            default:
                return;
        }

        em.entry.save();
        // Links the list to the profile only if no list link in that profile has the same list id,
        // so repeated adds do not duplicate the link.
        if (profile != null) {
            ProfileListEntry found = null;
            for (ProfileListEntry ca : (Iterable<ProfileListEntry>) profile.getAll()) {
                if (ca.item.listId == aList.entryList._id) {
                    found = ca;
                    break;
                }
            }

            if (found == null)
                profile.addList(DatabaseManager.getWritableSession(), (unnamed.EntryStore) aList);
        }
    }

    // sourceType values are the picker's source kinds; 0 is a plain number
    private void onSourceSelected(String number, int sourceType) {
        // Clearing the name first means a plain number with no matching contact ends with an empty
        // name field.
        setContactName("");

        // Each category case disables the number field so the shown label cannot be edited away;
        // only the default case for plain numbers leaves it editable.
        switch (sourceType) {
            case 1: {
                // For a group, the name field gets the fmt_group text and the number field the
                // group's own value.
                setContactName(getString(R.string.fmt_group, number));
                setContactText(number);
                pendingContact = new GroupEntry(number);
                contactEdit.setEnabled(false);
                break;
            }

            case 2: {
                setContactText(getString(R.string.in_peoples));
                setContactName(getString(R.string.in_peoples));
                // The category label fills both fields; the entry's second value is the label
                // here, and for some other categories it is a separate description string.
                pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(getString(R.string.in_peoples), getString(R.string.in_peoples), "", EntryType.InPeoples);
                contactEdit.setEnabled(false);
                break;
            }
            case 3: {
                setContactText(getString(R.string.not_in_peoples));
                setContactName(getString(R.string.not_in_peoples));
                pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(getString(R.string.not_in_peoples), getString(R.string.not_in_peoples), "", EntryType.NotInPeoples);
                contactEdit.setEnabled(false);
                break;
            }
            case 6: {
                setContactText(getString(R.string.everyone));
                setContactName(getString(R.string.everyone));
                pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(getString(R.string.everyone), getString(R.string.everyone_desc), "", EntryType.Everyone);
                contactEdit.setEnabled(false);
                break;
            }
            case 4: {
                setContactText(getString(R.string.unknown_numbers));
                setContactName(getString(R.string.unknown_numbers));
                pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(getString(R.string.unknown_numbers), getString(R.string.unknown_numbers), "", EntryType.Unknown);
                contactEdit.setEnabled(false);
                break;
            }
            case 5: {
                setContactText(getString(R.string.restricted_numbers));
                setContactName(getString(R.string.restricted_numbers));
                pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(getString(R.string.restricted_numbers), getString(R.string.restricted_numbers), "", EntryType.Restricted);
                contactEdit.setEnabled(false);
                break;
            }
            case 10: {
                setContactText(getString(R.string.numberlike_number));
                setContactName(getString(R.string.numberlike_number));
                pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(getString(R.string.numberlike_number), getString(R.string.numberlike_number_desc), "", EntryType.NumberLike);
                contactEdit.setEnabled(false);
                break;
            }
            case 11: {
                setContactText(getString(R.string.in_call_log_incoming));
                setContactName(getString(R.string.in_call_log_incoming));
                pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(getString(R.string.in_call_log_incoming), getString(R.string.in_call_log_incoming_desc), "", EntryType.InCallLogIncoming);
                contactEdit.setEnabled(false);
                break;
            }
            case 12: {
                setContactText(getString(R.string.in_call_log_outgoing));
                setContactName(getString(R.string.in_call_log_outgoing));
                pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(getString(R.string.in_call_log_outgoing), getString(R.string.in_call_log_outgoing_desc), "", EntryType.InCallLogOutgoing);
                contactEdit.setEnabled(false);
                break;
            }
            case 13: {
                setContactText(getString(R.string.in_call_log_missed));
                setContactName(getString(R.string.in_call_log_missed));
                pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(getString(R.string.in_call_log_missed), getString(R.string.in_call_log_missed_desc), "", EntryType.InCallLogMissed);
                contactEdit.setEnabled(false);
                break;
            }
            default: {
                // Plain number: the text is shown with the caret at its end, and pendingContact is
                // reset so that the typed text is used unless a contact matches.
                setContactText(number);
                contactEdit.setSelection(contactEdit.getText().length());
                contactEdit.setEnabled(true);
                pendingContact = null;
                // When the number matches a known contact, that contact becomes the pending entry
                // and the name field shows "name (label)", with a null part shown as empty; name
                // "Ann" with no label gives "Ann ()".
                fennevio.apps.blacklist.utils.BlacklistEntry contact = PhoneUtils.findContact(number);
                if (contact != null) {
                    contact.entryType = EntryType.Number;
                    pendingContact = contact;
                    setContactName(
                            String.format("%s (%s)",
                                    contact.name == null ? "" : contact.name,
                                    contact.label == null ? "" : contact.label));

                }

            }
        }


    }

    /**
     * Steps run in a fixed order: edit mode from entry_id returns early when the entry is found;
     * otherwise the profile preset, the list preset and finally the number extra are applied.
     */
    private void initFromIntent(Intent intent) {
        if (intent.hasExtra("entry_id")) {
            int entryId = intent.getIntExtra("entry_id", -1);
            if (entryId != -1) {
                ListCache listsDB = DataStore.getInstance().lists;
                RawEntry entity = new RawEntry();
                unnamed.EntryStore aList = null;
                // The raw row gives the entry's list id, and the entry matcher is then fetched
                // from that list; if either lookup fails, the screen falls through to add mode.
                if (!entity.loadById(entryId) || ((aList = (unnamed.EntryStore) listsDB.getById(entity.listId)) == null))
                    editedEntry = null;
                else {
                    editedEntry = (unnamed.EntryMatcher) aList.getById(entryId);
                }

                if (editedEntry != null) {
                    // Edit mode hides the profile and list sections; the entry stays in its
                    // current list.
                    profileDetailsView.setVisibility(View.GONE);
                    profileDetailsCheck.setVisibility(View.GONE);
                    listDetailsView.setVisibility(View.GONE);
                    listDetailsCheck.setVisibility(View.GONE);
                    listDetailsView.setVisibility(View.GONE);
                    addButton.setText(R.string.save);
                    getActionBarView().setTitle(R.string.edit_entry);
                    // Seeded from the stored entry, so saving without touching the source keeps
                    // the stored type; the label is null.
                    pendingContact = new fennevio.apps.blacklist.utils.BlacklistEntry(editedEntry.entry.name, editedEntry.entry.number, null, editedEntry.entry.type);

                    setContactText(editedEntry.entry.number);
                    setContactName(editedEntry.entry.name);
                    //noinspection ConstantConditions
                    if (editedEntry.entry.type == EntryType.Number ||
                            editedEntry.entry.type == EntryType.Wildcard) {
                        contactEdit.setEnabled(true);
                    } else
                        contactEdit.setEnabled(false);
                    return;
                }
            }
        }

        int profileId = intent.getIntExtra("profile_id", -1);
        if (profileId != -1) {
            profileDetailsView.setVisibility(View.VISIBLE);
            profileDetailsCheck.setVisibility(View.VISIBLE);
            // Profile editing is allowed only when the caller sets enable_edit_profile to true.
            profileEdit.setEnabled(intent.getBooleanExtra("enable_edit_profile", false));
            profileDetailsCheck.setEnabled(intent.getBooleanExtra("enable_edit_profile", false));
            // Checked so that applyContact resolves the preset profile and links the list to it.
            profileDetailsCheck.setChecked(true);
            selectedProfile = (unnamed.ProfileListStore) DataStore.getInstance().profiles.getById(profileId);
            Logger.check(selectedProfile != null, "initFromIntent: Profile = null!(profileId = %d)", profileId);
            profileEdit.setText(selectedProfile.profile.name);

        }

        int listId = intent.getIntExtra("list_id", -1);
        if (listId != -1) {
            listDetailsView.setVisibility(View.VISIBLE);
            listDetailsCheck.setVisibility(View.VISIBLE);
            // A preset list is locked: neither its name nor the details box can be changed.
            listDetailsCheck.setEnabled(false);
            listDetailsCheck.setChecked(true);
            listEdit.setEnabled(false);
            currentList = (unnamed.EntryStore) DataStore.getInstance().lists.getById(listId);
            Logger.check(currentList != null, "initFromIntent: mCurrentList = null!(mListId = %d)", listId);
            listEdit.setText(currentList.entryList.name);

            // A list preset without a profile hides the profile section; its box stays unchecked,
            // so applyContact links the list to no profile.
            if (profileId == -1) {
                profileDetailsView.setVisibility(View.GONE);
                profileDetailsCheck.setVisibility(View.GONE);
            }
        }

        // "-1" opens the unknown-numbers category (source 4) and "-2" the restricted category
        // (source 5); any other non-empty value is treated as a plain number.
        if (!StringUtils.isEmpty(intent.getStringExtra("number"))) {
            String number = intent.getStringExtra("number");
            if ("-1".equals(number))
                onSourceSelected(number, 4);
            else if ("-2".equals(number)) {
                onSourceSelected(number, 5);
            } else
                onSourceSelected(number, 0);
        }
    }

    /**
     * Returns pendingContact when it is set; otherwise builds a Number entry from the two text
     * fields, with its name marked as not generated. Either result becomes null when its number is
     * empty, so an empty field yields null.
     */
    private fennevio.apps.blacklist.utils.BlacklistEntry buildContactFromInput() {
        fennevio.apps.blacklist.utils.BlacklistEntry contact = null;

        if (pendingContact != null)
            contact = pendingContact;
        else if (!StringUtils.isEmpty(contactEdit.getText().toString())) {
            contact = new fennevio.apps.blacklist.utils.BlacklistEntry(contactNameEdit.getText().toString(), contactEdit.getText().toString());
            contact.isGenName = false;
            contact.entryType = EntryType.Number;
        }

        if (contact != null && StringUtils.isEmpty(contact.number))
            contact = null;

        return contact;
    }

    void setContactName(String name) {
        // The watcher is detached so that this programmatic write is not treated as user input.
        contactNameEdit.removeTextChangedListener(nameWatcher);
        contactNameEdit.setText(name);
        contactNameEdit.addTextChangedListener(nameWatcher);
    }

    private void setContactText(String number) {
        // Numbers are formatted before display when the clear-numbers setting is on, so the field
        // shows the same form that is later saved.
        if (isClearNumbers())
            number = NumberUtils.formatNumber(number);
        // The blank adapter is in place during setText and the watcher is detached; both are
        // restored afterwards.
        contactEdit.setAdapter(blankAdapter);
        contactEdit.removeTextChangedListener(contactWatcher);
        contactEdit.setText(number);
        contactEdit.addTextChangedListener(contactWatcher);
        contactEdit.setAdapter(contactAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_add:
                // Edit mode rewrites the loaded entry in place rather than creating a new one.
                if (editedEntry != null) {

                    fennevio.apps.blacklist.utils.BlacklistEntry contact = buildContactFromInput();
                    if (contact != null) {
                        // The type comes from the pending or typed contact, while the name is
                        // always taken from the name field, even for special categories.
                        editedEntry.entry.type = contact.entryType;
                        contact.name = contactNameEdit.getText().toString();
                        editedEntry.entry.isGenName = contact.isGenName;
                        editedEntry.entry.name = contact.name != null ? contact.name : "";
                        editedEntry.entry.number = contact.number;
                        // Only a plain number can become a Wildcard here; a number that is already
                        // Wildcard skips the formatting step below.
                        if (editedEntry.entry.type == EntryType.Number) {
                            if (contact.number.contains("*") || contact.number.contains("#")) {
                                editedEntry.entry.type = EntryType.Wildcard;
                                editedEntry.entry.isGenName = false;
                            }
                        }
                        if (editedEntry.entry.type == EntryType.Number && isClearNumbers())
                            editedEntry.entry.number = NumberUtils.formatNumber(editedEntry.entry.number);
                    }

                    // Category entries get their localized label back as the number but keep the
                    // user's name; Group, Number and Wildcard entries are left as set above.
                    switch (editedEntry.entry.type) {
                        case Unknown:
                            editedEntry.entry.isGenName = false;
                            editedEntry.entry.number = getString(R.string.unknown_numbers);
                            editedEntry.entry.type = EntryType.Unknown;
                            break;
                        case Restricted:
                            editedEntry.entry.isGenName = false;
                            editedEntry.entry.number = getString(R.string.restricted_numbers);
                            editedEntry.entry.type = EntryType.Restricted;
                            break;
                        case InPeoples:
                            editedEntry.entry.isGenName = false;
                            editedEntry.entry.number = getString(R.string.in_peoples);
                            editedEntry.entry.type = EntryType.InPeoples;
                            break;
                        case NotInPeoples:
                            editedEntry.entry.isGenName = false;
                            editedEntry.entry.number = getString(R.string.not_in_peoples);
                            editedEntry.entry.type = EntryType.NotInPeoples;
                            break;
                        case Everyone:
                            editedEntry.entry.isGenName = false;
                            editedEntry.entry.number = getString(R.string.everyone);
                            editedEntry.entry.type = EntryType.Everyone;
                            break;
                        case InCallLogIncoming:
                            editedEntry.entry.isGenName = false;
                            editedEntry.entry.number = getString(R.string.in_call_log_incoming);
                            editedEntry.entry.type = EntryType.InCallLogIncoming;
                            break;
                        case InCallLogOutgoing:
                            editedEntry.entry.isGenName = false;
                            editedEntry.entry.number = getString(R.string.in_call_log_outgoing);
                            editedEntry.entry.type = EntryType.InCallLogOutgoing;
                            break;
                        case InCallLogMissed:
                            editedEntry.entry.isGenName = false;
                            editedEntry.entry.number = getString(R.string.in_call_log_missed);
                            editedEntry.entry.type = EntryType.InCallLogMissed;
                            break;
                        case NumberLike:
                            editedEntry.entry.isGenName = false;
                            editedEntry.entry.number = getString(R.string.numberlike_number);
                            editedEntry.entry.type = EntryType.NumberLike;
                            break;
                    }
                    // In edit mode the entry is saved and the screen closes even when
                    // buildContactFromInput returned null.
                    editedEntry.entry.save();
                    finish();
                    return;
                }

                // Add mode: the contact and both typed names are read before the list-name check
                // decides between the dialog and a direct apply.
                fennevio.apps.blacklist.utils.BlacklistEntry contact = buildContactFromInput();
                String listName = listEdit.getText().toString();
                String profileName = profileEdit.getText().toString();

                // With no list name, the user is asked before a list is created.
                // QuickAddConfirmListener gets the same contact and names that applyContact would.
                if (StringUtils.isEmpty(listName)) {
                    tiny.lib.misc.app.DialogFactory.createDialog(R.string.warning, R.string.msg_no_list_selected,
                            new QuickAddConfirmListener(this,
                                    contact,
                                    listName,
                                    profileName), R.string.create_list, R.string.cancel).show();
                } else {
                    // The screen closes only for a non-null contact; a null contact leaves it open
                    // with the error dialog shown by applyContact.
                    applyContact(contact, listName, profileName);
                    if (contact != null)
                        finish();
                }


                break;
            case R.id.btn_select_source:
                //Start activity for Source Selection
                startActivityForResult(ContactsPickerActivity.createIntent(this, false), 65281);
                break;
            case R.id.cb_list_details:
                // Each details box shows or hides its section as it is toggled.
                listDetailsView.setVisibility(listDetailsCheck.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.ed_list:
                // Reached by a tap or through onFocusChange when the field gains focus.
                listEdit.showDropDown();
                break;
            case R.id.cb_profile_details:
                profileDetailsView.setVisibility(profileDetailsCheck.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.ed_profile:
                profileEdit.showDropDown();
                break;
            default:
                super.onClick(v);

        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the list or profile field opens its dropdown through onClick.
        if (hasFocus)
            onClick(v);
    }

    private ObjectListAdapter blankAdapter;

    @Override
    public void run() {
        ArrayList<fennevio.apps.blacklist.utils.BlacklistEntry> contacts = new ArrayList<fennevio.apps.blacklist.utils.BlacklistEntry>();
        PhoneLogHelper.loadContacts(contacts);

        contactAdapter = new ObjectListAdapter(this, contacts, 2, listRenderer);
        runOnUiThread(new ContactAdapterSetter(this));

        listAdapter = new ObjectListAdapter(this, DataStore.getInstance().lists.getAll(), 2, entryRenderer);
        runOnUiThread(new SetSuggestAdapterTask(this));

        profileAdapter = new ObjectListAdapter(this, DataStore.getInstance().profiles.getAll(), 2, profileRenderer);
        runOnUiThread(new ProfileAdapterSetter(this));
    }
}
