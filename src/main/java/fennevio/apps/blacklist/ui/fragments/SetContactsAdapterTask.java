package fennevio.apps.blacklist.ui.fragments;

/**
 * Posted to the UI thread to hand the picker its adapter through access$200.
 */
final class SetContactsAdapterTask implements Runnable {
    final ContactsPickerFragment fragment;

    SetContactsAdapterTask(ContactsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ContactsPickerFragment.access$200(fragment, fragment.adapter);
    }
}
