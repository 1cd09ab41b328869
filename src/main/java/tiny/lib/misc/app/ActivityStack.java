/*
 * Keeps a process-wide, oldest-first list of weak references to activities, so no entry holds an
 * activity alive, and each scan drops the cleared references it passes. push appends a new entry,
 * remove deletes one entry by equality, and peek returns the first entry whose activity is still
 * alive. When a KeyedActivity is pushed, earlier entries with the same class and key are dropped
 * first, so each such pair is listed at most once.
 */
package tiny.lib.misc.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

import unnamed.Logger;

public final class ActivityStack {
    /**
     * Raw list of WeakReference<Activity>; index 0 holds the earliest push.
     */
    private static final LinkedList activities = new LinkedList();

    static void push(Activity activity) {
        Logger.info("activities.push(%s)", activity);
        if (activity instanceof KeyedActivity) {
            int pid = ((KeyedActivity) activity).getActivityKey();
            Class cls = activity.getClass();
            ListIterator it = activities.listIterator();
            ArrayList mine = null;
            while (it.hasNext()) {
                Activity activity2 = (Activity) ((WeakReference) it.next()).get();
                // A match needs the same concrete class and the same key. For example, pushing a
                // new A with key 3 onto [A/3, B/3] leaves [B/3, new A/3].
                if (activity2 == null) {
                    it.remove();
                } else if (activity2.getClass() == cls && ((KeyedActivity) activity2).getActivityKey() == pid) {
                    Logger.info("activities.removed %s", activity2);
                    it.remove();
                    if (mine == null)
                        mine = new ArrayList();
                    mine.add(activity2);
                }
            }
        }
        activities.add(new WeakReference(activity));
    }

    static boolean remove(Activity activity) {
        Logger.info("activities.remove(%s)", activity);
        ListIterator it = activities.listIterator();
        Activity found = null;
        while (it.hasNext()) {
            Activity a = (Activity) ((WeakReference) it.next()).get();
            if (a == null) {
                it.remove();
            } else if (a.equals(activity)) {
                found = a;
                break;
            }
        }
        if (found == null)
            return false;
        // Removes the match, which is the last element the iterator returned, because the loop
        // broke right after it.
        it.remove();
        return true;
    }

    public static Activity peek() {
        Activity activity = null;
        ListIterator it = activities.listIterator();
        while (it.hasNext()) {
            Activity a = (Activity) ((WeakReference) it.next()).get();
            if (a != null) {
                activity = a;
                break;
            }
            it.remove();
        }
        return activity;
    }
}
