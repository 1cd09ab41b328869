/*
 * Lists all notification icons as NotificationIconBinder rows under the given group title.
 * indexOfReason gives an icon's position in that same getAll order, so it can serve as a row
 * index.
 */
package fennevio.apps.blacklist.ui;

import android.content.Context;

final class NotificationIconAdapter extends tiny.lib.misc.app.ObjectListAdapter
{

    public static int indexOfReason(unnamed.NotificationIcon reason)
    {
        return unnamed.NotificationIcon.getAll().indexOf(reason);
    }

    public NotificationIconAdapter(Context context, String groupTitle)
    {
        super(context, unnamed.NotificationIcon.getAll(), 0, new NotificationIconBinder(groupTitle));
    }
}
