/*
 * Draws each NotificationIcon as a single image row in the persistent notification icon picker.
 * newView inflates simple_icon_layout without attaching it and wraps it in a ViewHolder. bindView
 * gets that holder back from the row view and sets its image to the icon's resourceId.
 */
package fennevio.apps.blacklist.ui;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ItemRenderer;
import tiny.lib.misc.app.SelectionAdapter;

import unnamed.NotificationIcon;

final class PersistentNotificationSetupActivity$IconRenderer
    implements ItemRenderer
{

    private PersistentNotificationSetupActivity$IconRenderer()
    {
    }

    PersistentNotificationSetupActivity$IconRenderer(byte unused)
    {
        this();
    }

    @Override
    public final void bindView(SelectionAdapter host, Object obj, int position, View view, int count, int defaultIndex)
    {
        // Every item handed to this renderer must be a NotificationIcon, or this cast throws.
        NotificationIcon icon = (NotificationIcon) obj;
        ((PersistentNotificationSetupActivity$IconRenderer$ViewHolder)PersistentNotificationSetupActivity$IconRenderer$ViewHolder.getHolder(view)).icon.setImageResource(icon.resourceId);
    }

    @Override
    public final View newView(SelectionAdapter host, Object obj, ViewGroup viewgroup, int position)
    {
        // bindView later finds this holder through getHolder(view), so each row view must come
        // from here.
        return (new PersistentNotificationSetupActivity$IconRenderer$ViewHolder(host.getLayoutInflater().inflate(R.layout.simple_icon_layout, viewgroup, false))).itemView;
    }
}
