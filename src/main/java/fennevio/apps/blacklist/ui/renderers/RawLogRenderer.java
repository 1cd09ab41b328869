/*
 * Renders rows of the stored raw event log, which holds calls and SMS messages. A row's title
 * takes its name from one of three sources, in order: a name stored on the row (noGenName), a
 * contact cached under the raw number, or the name and type last saved on the row. The cache is
 * filled on the worker thread by onWorkerMessage through bindNumber. When a looked-up contact
 * differs from the saved values, the row is updated and persisted with save. Unread rows are drawn
 * bold and marked read through MarkReadTask. A notification update goes through the UI handler and
 * starts the phone service.
 */
package fennevio.apps.blacklist.ui.renderers;

import fennevio.apps.blacklist.utils.BlacklistEntry;

import android.graphics.Typeface;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.base.ViewHolders;
import fennevio.apps.blacklist.utils.Utils;

import tiny.lib.misc.App;
import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;

import unnamed.RendererContext;

public class RawLogRenderer extends BaseEntryRenderer
{
    /**
     * A what value on the UI handler; onMessage turns it into a service start that carries the
     * notification-update action, and passes every other what value to the superclass.
     */
    private static final int MSG_UPDATE_NOTIFICATION = 4;

    public RawLogRenderer(final RendererContext context)
    {
        super(context);
    }

    /**
     * After MarkReadTask stored a row as read: the notification's unread count is updated and the
     * list redrawn.
     */
    static void refreshAfterRead(final RawLogRenderer renderer)
    {
        requestNotificationUpdate(renderer);
        renderer.sendSignal(0);
    }

    // Queues a notification update unless one is already pending
    static void requestNotificationUpdate(final RawLogRenderer renderer)
    {
        // The check means that rows marked read in a burst queue only one pending notification
        // update.
        if (!renderer.getUiHandler().hasMessages(MSG_UPDATE_NOTIFICATION))
        {
            renderer.getUiHandler().sendMessage(renderer.getUiHandler().obtainMessage(MSG_UPDATE_NOTIFICATION));
        }
    }

    @Override
    protected void renderRow(final SelectionAdapter adapter, final Object i,  final int position, final View v, final ViewHolders.GenericEntryViewHolder holder,final int state, final int flags)
    {
        renderItem(adapter, (RawLogItem) i, position, v, holder, state, flags);
    }

    @Override
    protected final void onMessage(final Message msg)
    {
        final int what = msg.what;
        switch(what)
        {
            case MSG_UPDATE_NOTIFICATION:
                App.startService(PhoneManager.createIntent("ACTION_UPDATE_NOFTIFICATION"));
                break;
            default:
                super.onMessage(msg);
        }
    }

    @Override
    protected final void onWorkerMessage(Object entry, int afterActionMessage)
    {
        final RawLogItem item = (RawLogItem)entry;
        // The contact is stored under the raw number before the superclass handles the message, so
        // any redraw that follows finds it through isCached and findEntry.
        bindNumber(item.number);
        super.onWorkerMessage(item, afterActionMessage);
    }

    protected void renderItem(final SelectionAdapter set, final RawLogItem item, final int position, final View view, final ViewHolders.GenericEntryViewHolder holder, final int state, final int flags)
    {
        // A group with unread items always stays bold. Otherwise a row counts as read only when
        // both isReaded and isReaddenInst are set. In every other case the row is drawn bold once
        // more and a MarkReadTask is queued.
        if (item.isUnreadExists)
        {
            holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            if (item.isReaded && item.isReaddenInst) {
                holder.titleView.setTypeface(Typeface.DEFAULT);
            } else {
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                // isReaded is set at once on the in-memory item, before the queued task has saved
                // the change.
                item.isReaded = true;
                postTask(new MarkReadTask(this, item));
                if (getUiHandler().hasMessages(MSG_UPDATE_NOTIFICATION)) {
                }
            }
        }

        // The icon depends on both the event type and the item type; Call and any item type not
        // listed share the call icons.
        switch (item.eventType)
        {
            case Incoming:
                switch (item.itemType)
                {
                    case Sms:
                        holder.setIcon(R.drawable.ic_sms_in);
                        break;
                    case Call:
                    default:
                        holder.setIcon(android.R.drawable.sym_call_incoming);
                        break;
                }
                break;
            case Outgoing:
                switch (item.itemType)
                {
                    case Sms:
                        holder.setIcon(R.drawable.ic_sms_out);
                        break;
                    case Call:
                    default:
                        holder.setIcon(android.R.drawable.sym_call_outgoing);
                        break;
                }
                break;
            // A missed SMS uses the incoming SMS icon, because there is no separate missed-SMS
            // icon here.
            case Missed:
                switch (item.itemType)
                {
                    case Sms:
                        holder.setIcon(R.drawable.ic_sms_in);
                        break;
                    case Call:
                    default:
                        holder.setIcon(android.R.drawable.sym_call_missed);
                        break;
                }
                break;
            // For any other event type no icon is set here.
            default:
                break;
        }

        switch (item.itemType)
        {
            case Sms:
                // When bit 4 of state is set, the SMS body expands to up to 255 lines with no
                // ellipsis; otherwise it is a single marquee line.
                if((state & 4) != 0)
                {
                    holder.subtitleView.setSingleLine(false);
                    holder.subtitleView.setMaxLines(255);
                    holder.subtitleView.setEllipsize(null);
                } else {
                    holder.subtitleView.setSingleLine(true);
                    holder.subtitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.subtitleView.setMaxLines(1);
                }

                // A name stored on the row takes priority over any contact lookup. The title
                // becomes "name (number)" and no worker request is sent; unlike the Call branch,
                // nothing is saved here.
                if(!StringUtils.isEmpty((CharSequence) item.noGenName))
                {
                    item.cachedName = item.noGenName;
                    BlacklistEntry.normalize(item.number);
                    holder.setTitle(new SpannableStringBuilder().append(StringUtils.nullToEmpty(item.cachedName))
                                                          .append(" (").append(StringUtils.nullToEmpty(item.number)).append(")"));
                    holder.setSubtitle(item.data);
                }
                else if (isCached(item.number))
                {
                    // b can be null: isCached is true even when the lookup found no contact.
                    final BlacklistEntry b = findEntry(item.number);

                    // groupKey is filled only once, when it is empty. It comes from the contact,
                    // or, when there is no contact, from a BlacklistEntry built with no name and
                    // the raw number. The result is saved right away.
                    if (StringUtils.isEmpty((CharSequence) item.groupKey))
                    {
                        if (b != null)
                        {
                            item.groupKey = b.normalizedKey();
                        }
                        else
                        {
                            item.groupKey = new BlacklistEntry(null, item.number).normalizedKey();
                        }

                        item.save();
                    }

                    if (b != null)
                    {
                        // When both cached fields are set, the row is saved only when the
                        // contact's name or label differs from them. In that case groupKey is
                        // refreshed too.
                        if (!StringUtils.isEmpty((CharSequence) item.cachedName) && !StringUtils.isEmpty((CharSequence) item.cachedType))
                        {
                            if (!StringUtils.isEmpty((CharSequence) item.cachedName) && !item.cachedName.equals(b.name))
                            {
                                item.cachedName = b.name;
                                item.cachedType = b.label;
                                item.groupKey = b.normalizedKey();
                                item.save();
                            }
                            else
                            {
                                if (!StringUtils.isEmpty((CharSequence) item.cachedType) && !item.cachedType.equals(b.label))
                                {
                                    item.cachedName = b.name;
                                    item.cachedType = b.label;
                                    item.groupKey = b.normalizedKey();
                                    item.save();
                                }
                            }
                        }
                        else
                        {
                            // When either cached field is empty, both are overwritten from the
                            // contact and saved; groupKey is left as set above.
                            item.cachedName = b.name;
                            item.cachedType = b.label;
                            item.save();
                        }

                        // Only the label's first letter is shown. For example, name "Ann", label
                        // "Mobile" and number "555" give the title "Ann (M 555)".
                        final String dof = (!StringUtils.isEmpty((CharSequence) b.label)) ? b.label.substring(0, 1) : "";
                        holder.setTitle(new SpannableStringBuilder().append(StringUtils.nullToEmpty(b.name))
                                                              .append(" (").append(StringUtils.nullToEmpty(dof))
                                                              .append(" ").append(StringUtils.nullToEmpty(b.number)).append(")"));
                        holder.setSubtitle(item.data);
                    }
                    else
                    {
                        holder.setTitle(item.number);
                        holder.setSubtitle(item.data);
                    }

                    // A cached row is sent to the worker again only when needsRefresh reports the
                    // lookup as stale.
                    if (needsRefresh(item.number))
                    {
                        sendToWorker(item, position);
                    }
                }
                else
                {
                    // Before the first lookup, the title is built from the name and type last
                    // saved on the row, and the row is always sent to the worker to resolve the
                    // contact.
                    if (StringUtils.isEmpty((CharSequence) item.cachedName))
                    {
                        holder.setTitle(item.number);
                    }
                    else
                    {
                        if (StringUtils.isEmpty((CharSequence) item.cachedType))
                        {
                            holder.setTitle(new SpannableStringBuilder().append(StringUtils.nullToEmpty(item.cachedName))
                                                                  .append(" (").append(StringUtils.nullToEmpty(item.number)).append(")"));
                        }
                        else
                        {
                            // This works like the contact title: cachedName "Ann", cachedType
                            // "Home" and number "555" give "Ann (H 555)".
                            holder.setTitle(new SpannableStringBuilder().append(StringUtils.nullToEmpty(item.cachedName))
                                                                  .append(" (").append(StringUtils.nullToEmpty((item.cachedType != null) && (item.cachedType.length() > 0)? item
                                        .cachedType.substring(0, 1) : ""))
                                                                  .append(" ").append(StringUtils.nullToEmpty(item.number)).append(")"));
                        }
                    }

                    holder.setSubtitle(item.data);

                    sendToWorker(item, position);
                }
            break;

            case Call:
                // For calls, the stored name is also written to cachedName and saved. The title is
                // the name alone, with the number as the subtitle.
                if (!StringUtils.isEmpty((CharSequence) item.noGenName))
                {
                    item.cachedName = item.noGenName;
                    BlacklistEntry.normalize(item.number);
                    item.save();

                    holder.setTitle(item.noGenName);
                    holder.setSubtitle(item.number);
                }
                else
                {
                    if (isCached(item.number))
                    {
                        final BlacklistEntry b = findEntry(item.number);

                        // This follows the SMS rule for when to save, except that groupKey is
                        // never set or refreshed for calls.
                        if (b != null)
                        {
                            if (!StringUtils.isEmpty((CharSequence) item.cachedName) && !StringUtils.isEmpty((CharSequence) item.cachedType))
                            {
                                if (!StringUtils.isEmpty((CharSequence) item.cachedName) && !item.cachedName.equals(b.name))
                                {
                                    item.cachedName = b.name;
                                    item.cachedType = b.label;
                                    item.save();
                                }
                                else
                                {
                                    if (!StringUtils.isEmpty((CharSequence) item.cachedType) && !item.cachedType.equals(b.label))
                                    {
                                        item.cachedName = b.name;
                                        item.cachedType = b.label;
                                        item.save();
                                    }
                                }
                            }
                            else
                            {
                                item.cachedName = b.name;
                                item.cachedType = b.label;
                                item.save();
                            }

                            holder.setTitle(b.name);
                            // A contact with a label gets the subtitle "label: number" from the
                            // contact's own number.
                            if (!StringUtils.isEmpty((CharSequence) b.label))
                                holder.setSubtitle(b.label + ": " + b.number);
                            else
                            {
                                // With no label, the raw number is shown only for entries of type
                                // Number; otherwise no subtitle is set here.
                                if (b.entryType == EntryType.Number)
                                    holder.setSubtitle(item.number);
                            }
                        }
                        else
                        {
                            holder.setTitle(item.number);
                        }

                        if (needsRefresh(item.number))
                            sendToWorker(item, position);
                    }
                    else
                    {
                        // In each case below the row is sent to the worker, because the saved name
                        // and type may be stale or missing.
                        if (StringUtils.isEmpty((CharSequence) item.cachedName))
                        {
                            holder.setTitle(item.number);
                            sendToWorker(item, position);
                        }
                        else
                        {
                            holder.setTitle(item.cachedName);
                            if (StringUtils.isEmpty((CharSequence) item.cachedType))
                            {
                                holder.setSubtitle(item.number);
                                sendToWorker(item, position);
                            }
                            else
                            {
                                holder.setSubtitle(item.cachedType + ": " + item.number);
                                sendToWorker(item, position);
                            }
                        }
                    }
                }
                break;
        }

        // The relative date and the clock time are set for every row, whatever its item type.
        holder.setDateTime(Utils.getRelativeTime(set.getContext(), item.date),
                  DateFormat.getTimeFormat(set.getContext()).format(item.date));
    }
}
