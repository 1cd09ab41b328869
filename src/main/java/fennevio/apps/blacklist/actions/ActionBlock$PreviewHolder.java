/*
 * Holds the two text views of the block action's preview row and turns a pair of flags into the
 * yes, no or none text shown there.
 */
package fennevio.apps.blacklist.actions;

import android.view.View;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ListItemHolder;

class ActionBlock$PreviewHolder extends ListItemHolder {

    TextView blockDescr = (TextView) findViewById(R.id.block_descr);
    TextView logDescr = (TextView) findViewById(R.id.log_descr);

    public ActionBlock$PreviewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Gives none whenever show is false, whatever result is.
     */
    final String formatFlag(final boolean show, final boolean result) {
        return itemView.getContext().getString(show ? (result ? R.string.yes : R.string.no) : R.string.none);
    }
}
