/*
 * Holds the iconView ImageView of an inflated icon row, so the icon renderer can set the image
 * without searching the row again.
 */
package fennevio.apps.blacklist.ui;

import android.view.View;
import android.widget.ImageView;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ListItemHolder;

class PersistentNotificationSetupActivity$IconRenderer$ViewHolder extends ListItemHolder
{
    ImageView icon;
    
    public PersistentNotificationSetupActivity$IconRenderer$ViewHolder(View view)
    {
        super(view);
        icon = (ImageView)findViewById(R.id.iconView);
    }
}
