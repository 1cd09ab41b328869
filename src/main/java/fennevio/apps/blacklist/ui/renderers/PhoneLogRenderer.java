/*
 * Renders call-log and SMS-log rows and decides which rows match the search text. Call rows show
 * the name and number already stored on the entry. SMS rows look up the sender's contact in the
 * renderer's cache, keyed by the raw number. Until the cache has an entry, the row shows the
 * number and the message is sent to the worker; onWorkerMessage then stores the contact.
 * matchesFilter reuses the same cache, so a contact name becomes searchable once it has been
 * resolved.
 */
package fennevio.apps.blacklist.ui.renderers;

import fennevio.apps.blacklist.utils.BlacklistEntry;

import android.text.format.DateFormat;
import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;
import fennevio.apps.blacklist.utils.CallLogEntry;
import fennevio.apps.blacklist.utils.LogEntry;
import fennevio.apps.blacklist.utils.SmsLogEntry;
import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.Utils;

import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;

public final class PhoneLogRenderer extends FilterableEntryRenderer
{
    @Override
    protected final void onWorkerMessage(final Object item, final int afterActionMessage)
    {
        // On the worker, the contact found for the normalized number is stored keyed by the raw
        // number. isCached and needsRefresh look up that same raw number.
        final LogEntry rliItem = (LogEntry)item;
        final String numberNorm = rliItem.number;
        final String correctedNumber = PhoneUtils.normalizeNumber(numberNorm);
        putItem(numberNorm, PhoneUtils.findContact(correctedNumber));

        super.onWorkerMessage(rliItem, afterActionMessage);
    }

    @Override
    protected final void renderRow(final SelectionAdapter set, final Object item, final int position, final View view, final ViewHolders.GenericEntryViewHolder holder, final int state, final int flags)
    {
        final LogEntry rli = (LogEntry)item;
        // Call entries carry their own name and are never sent to the worker here; only the SMS
        // branch resolves a contact.
        if(rli instanceof CallLogEntry)
        {
            final CallLogEntry call = (CallLogEntry)rli;
            holder.setTitleAndDescription(highlight(call.name, set.getFilterText()), highlight(call.number, set.getFilterText()));
            holder.setDateTime(Utils.getRelativeTime(set.getContext(), call.date), DateFormat.getTimeFormat(set.getContext()).format(call.date));

            // A callType of 1, 2 or 3 picks the incoming, outgoing or missed call icon; any other
            // value sets no icon.
            switch (call.callType)
            {
                case 1:
                    holder.setIcon(android.R.drawable.sym_call_incoming);
                    break;
                case 2:
                    holder.setIcon(android.R.drawable.sym_call_outgoing);
                    break;
                case 3:
                    holder.setIcon(android.R.drawable.sym_call_missed);
                    break;
            }
        }
        else if(rli instanceof SmsLogEntry)
        {
            final SmsLogEntry sms = (SmsLogEntry)rli;
            // Unlike calls, an unknown SMS type still gets the generic SMS icon.
            switch (sms.callType)
            {
                case 1:
                    holder.setIcon(R.drawable.ic_sms_in);
                    break;
                case 2:
                    holder.setIcon(R.drawable.ic_sms_out);
                    break;
                default:
                    holder.setIcon(R.drawable.ic_sms);
                    break;
            }

            // If the number was looked up before, the stored contact is used even when it is null,
            // and the number is shown instead.
            if (isCached(sms.number))
            {
                final BlacklistEntry entry = lookupEntry(sms.number);
                if ((entry != null) && !StringUtils.isEmpty((CharSequence) entry.name))
                {
                    holder.setTitle(highlight(entry.name, set.getFilterText()));
                    holder.setSubtitle(sms.body);

                    // The name is copied onto the log entry, so matchesFilter's first check on
                    // rli.name finds it without another lookup.
                    sms.name = entry.name;
                }
                else
                {
                    holder.setTitle(highlight(sms.number, set.getFilterText()));
                    holder.setSubtitle(sms.body);
                }

                // A cached number is sent to the worker again only when needsRefresh says the
                // stored lookup is due for renewal.
                if (needsRefresh(sms.number))
                {
                    sendToWorker(sms, position);
                }
            }
            else
            {
                holder.setTitle(highlight(sms.number, set.getFilterText()));
                holder.setSubtitle(sms.body);

                // A number not yet looked up shows as itself until the worker stores its contact
                // and the row is drawn again.
                sendToWorker(sms, position);
            }

            holder.setDateTime(Utils.getRelativeTime(set.getContext(), sms.date), DateFormat.getTimeFormat(set.getContext()).format(sms.date));
        }
    }

    @Override
    protected final boolean matchesFilter(final Object item, final String constraint)
    {
        final LogEntry rli = (LogEntry)item;

        // An empty constraint matches every row.
        if (StringUtils.isEmpty((CharSequence) constraint))
            return true;
        else
        {
            // The checks go from cheapest to costliest: the entry's own name, then the cached
            // contact name, then the number. Each check is a case-insensitive substring test; for
            // example, "ann" matches the name "Anna".
            if (!StringUtils.isEmpty((CharSequence) rli.name)
                    && rli.name.toLowerCase().contains(constraint.toLowerCase()))
                return true;
            else
            {
                final BlacklistEntry entry = lookupEntry(rli.number);
                if ((entry != null) && !StringUtils.isEmpty((CharSequence) entry.name)
                        && entry.name.toLowerCase().contains(constraint.toLowerCase()))
                    return true;
                else
                {
                    if (!StringUtils.isEmpty((CharSequence) rli.number)
                            && rli.number.toLowerCase().contains(constraint.toLowerCase()))
                        return true;
                    else return false;
                }
            }
        }
    }
}
