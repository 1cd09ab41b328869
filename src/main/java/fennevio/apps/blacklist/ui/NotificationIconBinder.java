package fennevio.apps.blacklist.ui;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ListItemHolder;
import tiny.lib.misc.app.SelectionAdapter;

final class NotificationIconBinder
        implements tiny.lib.misc.app.ItemRenderer
{

    private final String label;

    @Override
    public final View newView(SelectionAdapter adapter, Object obj, ViewGroup viewgroup, int i)
    {
        View view = adapter.getLayoutInflater().inflate(R.layout.notification_icon_item, viewgroup, false);
        // The holder is not kept here; bindView expects to get it back from the view through
        // ListItemHolder.getHolder.
        new NotificationSettingsActivity.Holder(view);
        return view;
    }

    @Override
    public final void bindView(SelectionAdapter adapter, Object obj, int i, View view, int j, int k)
    {
        unnamed.NotificationIcon item = (unnamed.NotificationIcon)obj;
        NotificationSettingsActivity.Holder holder = (NotificationSettingsActivity.Holder)ListItemHolder.getHolder(view);
        // If bit 2 of k is clear, the label is shown and the row has no minimum height. If it is
        // set, the label is hidden and the row is kept at least 50 pixels tall.
        if ((k & 2) == 0)
        {
            ListItemHolder.setTextOrHide(holder.title, label);
            holder.itemView.setMinimumHeight(0);
        } else
        {
            ListItemHolder.setVisible(holder.title, false);
            holder.itemView.setMinimumHeight(50);
        }
        // The icon is set in both cases.
        holder.icon.setImageResource(item.resourceId);
    }

    public NotificationIconBinder(String s)
    {
        label = s;
    }
}
