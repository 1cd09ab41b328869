/*
 * Runs on the UI thread after LogDeleteAllTask. It closes that task's progress dialog, then
 * reloads the log fragment and asks the LogActivity to refresh its other fragments. Each step
 * catches its own exceptions, so a failure in one does not stop the other.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.ui.LogActivity;

import unnamed.Logger;

final class PushToLogsRequeryTask implements Runnable {
    final LogDeleteAllTask task;

    PushToLogsRequeryTask(LogDeleteAllTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.dialog.dismiss();
        } catch (Exception e) {
        }

        try {
            task.fragment.reloadIfVisible();
            ((LogActivity) task.fragment.getActivity()).refreshOthers(task.fragment);
        } catch (Exception e) {
            Logger.error("pushToLogs(): problem found on requery", e);
        }

    }
}
