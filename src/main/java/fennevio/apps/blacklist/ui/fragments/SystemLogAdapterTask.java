/*
 * Installs the fragment's newly built adapter as its list adapter, posted to run on the UI thread.
 */
package fennevio.apps.blacklist.ui.fragments;

final class SystemLogAdapterTask implements Runnable {
    final SystemLogFragment fragment;

    SystemLogAdapterTask(SystemLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.setListAdapter(fragment.adapter);
    }
}
