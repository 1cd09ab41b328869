/*
 * Renders one row per SMS template in the generic entry list: the template text becomes the title,
 * shown with an edit icon.
 */
package fennevio.apps.blacklist.ui;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawSmsTemplate;
import fennevio.apps.blacklist.ui.base.ViewHolders.GenericEntryViewHolder;
import fennevio.apps.blacklist.ui.renderers.GenericEntryRenderer;

import tiny.lib.misc.app.SelectionAdapter;

final class SmsTemplateRenderer extends GenericEntryRenderer
{
@Override
protected final void renderRow(final SelectionAdapter parent, final Object list,
        final int index, final View v, final GenericEntryViewHolder views,
        final int axis, final int marker)
{
    // Each row object must be a RawSmsTemplate, or this cast throws; the two trailing position
    // arguments are not used.
    final RawSmsTemplate item = (RawSmsTemplate) list;
    views.setTitle(item.text);
    views.setIcon(R.drawable.ic_edit);
}

}
