package fennevio.apps.blacklist.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

/**
 * Row view holder that caches the title and icon views.
 */
class NotificationSettingsActivity$Holder extends tiny.lib.misc.app.ViewHolder {
    TextView title;
    ImageView icon;

    public NotificationSettingsActivity$Holder(View v) {
        super(v);

        title = (TextView) findViewById(R.id.title);
        icon = (ImageView) findViewById(R.id.icon);
    }
}
