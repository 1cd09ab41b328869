/*
 * The base screen for testing a number, plus any input a subclass adds, against every stored
 * profile. onViewCreated wires the contact field, builds the results and empty adapters, and
 * immediately tests any number the NumberTestActivity already holds. It then runs this object on a
 * background thread so contacts load into a suggestion adapter that is applied on the UI thread.
 * Subclasses implement performTest by calling startTestFor or startTestWithBody. These build one
 * ProfileMatcher per profile and hand the list to SortTestersTask in the background. Each edit of
 * the contact field is forwarded to the activity, but setContactText changes the text without that
 * forwarding.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.ContactsPickerActivity;
import fennevio.apps.blacklist.ui.NumberTestActivity;
import fennevio.apps.blacklist.ui.controls.NumberTestView;
import fennevio.apps.blacklist.ui.renderers.ContactRenderer;
import fennevio.apps.blacklist.utils.PhoneLogHelper;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ListItemHolder;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.app.helpers.ExListFragmentBase;
import tiny.lib.misc.utils.StringUtils;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.DataStore;
import unnamed.InjectView;
import unnamed.ProfileListStore;
import unnamed.ProfileMatcher;

abstract public class NumberTestFragment extends ExListFragmentBase
        implements TextWatcher, Runnable {

    @InjectView("R.id.ed_contact")
    AutoCompleteTextView contactEdit;

    @InjectView("R.id.btn_select_source")
    Button pickContactBtn;

    @InjectView("R.id.btn_test")
    Button testBtn;

    @InjectView("R.id.btn_clear")
    Button clearBtn;

    /**
     * Obtained in onViewCreated, and used to hide the keyboard before results are shown.
     */
    protected InputMethodManager inputMethodManager;

    /**
     * resultsAdapter holds test results. emptyAdapter has no data and is swapped in while picked
     * text is set. suggestAdapter holds the loaded contacts.
     */
    protected ObjectListAdapter resultsAdapter;
    protected ObjectListAdapter emptyAdapter;
    protected ObjectListAdapter suggestAdapter;

    private ContactRenderer renderer;

    /**
     * Runs off the UI thread. The renderer is assigned in onViewCreated before this runs, so the
     * suggestion adapter gets it, and ApplyAdapterTask applies the adapter on the UI thread.
     */
    @Override
    public void run() {
        ArrayList contacts = new ArrayList();
        PhoneLogHelper.loadContacts(contacts);
        suggestAdapter = new ObjectListAdapter(getActivity(), contacts, 2, renderer);
        App.runOnUiThread(new ApplyAdapterTask(this));
    }

    @Override
    public void onClick(View v) {
        // A click on clear goes to the activity instead of calling clearInput directly. The pick
        // button opens a single-choice contacts picker whose result is matched by request code.
        if (v == testBtn) {
            performTest();
        } else if (v == clearBtn) {
            ((NumberTestActivity) getActivity()).clearInput();
        } else if (v == pickContactBtn) {
            final Intent intent = ContactsPickerActivity.createSingleChoiceIntent(getActivity());
            startActivityForResult(intent, 65281);
        }

        super.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the picker's request code is used. Both arrays must be non-empty,
        // and only the first picked key is taken.
        if (requestCode == 65281 && resultCode == Activity.RESULT_OK) {
            final String[] keys = data.getStringArrayExtra("picked_entries");
            int[] types = data.getIntArrayExtra("picked_types");
            if (types != null && keys != null && keys.length > 0 && types.length > 0) {
                // While the empty adapter is attached, setting the text filters against no data,
                // so no suggestion dropdown appears for the picked value. The suggestion adapter
                // is restored afterwards.
                contactEdit.setAdapter(emptyAdapter);
                contactEdit.setText(keys[0]);
                contactEdit.setAdapter(suggestAdapter);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    abstract protected void performTest();

    abstract protected void clearExtraInput();

    /**
     * The text listener is still attached here, so emptying the field also notifies the activity
     * through afterTextChanged.
     */
    public final void clearInput() {
        contactEdit.setText("");
        resultsAdapter.clear();
        clearExtraInput();
    }

    /**
     * Detaching the listener keeps this change from reaching updateOtherFragments, so text pushed
     * in by the activity is not echoed back to it.
     */
    public final void setContactText(String text) {
        contactEdit.removeTextChangedListener(this);
        contactEdit.setText(text);
        contactEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit is sent to the activity with this fragment as its source.
        String text = contactEdit.getText().toString();
        ((NumberTestActivity) getActivity()).updateOtherFragments(this, text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A detached fragment returns here with nothing wired, and the later members stay null.
        if (getActivity() == null)
            return;

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        contactEdit.setOnItemClickListener(new ContactItemClickListener(this));
        contactEdit.addTextChangedListener(this);

        emptyAdapter = new ObjectListAdapter(getActivity(), null, 2, new ContactRenderer());
        resultsAdapter = new ObjectListAdapter(getActivity(), null, 1, new TestProfileAdapter(this, (byte) 0));
        getListView().setAdapter(resultsAdapter);

        renderer = new ContactRenderer();

        // A number already held by the activity is filled in without echo and tested at once. This
        // test can run before contact suggestions have loaded.
        final String number = ((NumberTestActivity) getActivity()).getNumber();
        if (!StringUtils.isEmpty((CharSequence) number)) {
            setContactText(number);
            performTest();
        }

        // Contact suggestions load on a background thread through run().
        ThreadUtils.runAsync(this);
    }

    /**
     * Hides the keyboard, drops the old results, then sorts the new matchers in the background.
     */
    private void showResults(List<ProfileMatcher> matchers) {
        inputMethodManager.hideSoftInputFromWindow(contactEdit.getWindowToken(), 0);
        resultsAdapter.clear();
        SortTestersTask job = new SortTestersTask(this, matchers);
        ThreadUtils.runAsync(job);
    }

    /**
     * Builds one ProfileMatcher per profile in DataStore. With no profiles, an empty list still
     * goes on to showResults and leaves the results cleared.
     */
    protected final void startTestFor(String contact) {
        List<ProfileMatcher> pending = new ArrayList<ProfileMatcher>();

        DataStore ds = DataStore.getInstance();
        for (ProfileListStore profile : (Iterable<ProfileListStore>) ds.profiles.getAll()) {
            ProfileMatcher pm = new ProfileMatcher(profile, contact);
            pending.add(pm);
        }

        showResults(pending);
    }

    /**
     * Same as startTestFor, but each matcher also gets the message body.
     */
    protected final void startTestWithBody(String contact, String body) {
        List<ProfileMatcher> pending = new ArrayList<ProfileMatcher>();

        DataStore ds = DataStore.getInstance();
        for (ProfileListStore profile : (Iterable<ProfileListStore>) ds.profiles.getAll()) {
            ProfileMatcher pm = new ProfileMatcher(profile, contact, body);
            pending.add(pm);
        }

        showResults(pending);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // A tap toggles the checked state of that result row.
        resultsAdapter.setChecked(position, !resultsAdapter.isChecked(position));
        super.onListItemClick(l, v, position, id);
    }

    /**
     * Row holder that looks up the NumberTestView with id numberTest in each result row.
     */
    static class TestProfileViewHolder extends ListItemHolder {
        NumberTestView numberTestView;

        public TestProfileViewHolder(View baseView) {
            super(baseView);
            numberTestView = (NumberTestView) findViewById(R.id.numberTest);
        }
    }
}
