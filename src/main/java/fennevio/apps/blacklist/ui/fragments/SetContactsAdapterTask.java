package fennevio.apps.blacklist.ui.fragments;

/**
 * Posted to the UI thread to hand the picker its contacts cursor adapter through showAdapter.
 */
final class SetContactsAdapterTask implements Runnable {
    final ContactsPickerFragment fragment;

    SetContactsAdapterTask(ContactsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ContactsPickerFragment.showAdapter(fragment, fragment.cursorAdapter);
    }
}
