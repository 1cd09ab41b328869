package fennevio.apps.blacklist.ui.renderers;

import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders$GenericEntryViewHolder;
import fennevio.apps.blacklist.utils.ContactEntry;
import fennevio.apps.blacklist.utils.ContactUtils;
import fennevio.apps.blacklist.utils.GroupEntry;

import tiny.lib.misc.app.CursorMapper;
import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;

/**
 * Renders contact entries read from a cursor
 */
public final class ContactRenderer extends MatchingRenderer implements CursorMapper
{

	@Override
	public final Object map(Cursor cursor, int position)
	{
		// The cursor is positioned first so the entry is read from the requested row.
		cursor.moveToPosition(position);

		ContactEntry entry = ContactUtils.contactFromCursor(cursor);
		// A row that yields no contact still maps to an empty ContactEntry, so map never returns
		// null.
		if (entry == null)
			entry = new ContactEntry();

		return entry;
	}

	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders$GenericEntryViewHolder holder, int state, int flags)
	{
		final ContactEntry e = (ContactEntry) item;

		// GroupEntry is checked before the type switch, so group rows always show the group name
		// and member count.
		if (e instanceof GroupEntry)
		{
			final SpannableStringBuilder builder = new SpannableStringBuilder();
			final String g = owner.getContext().getString(R.string.group);
			builder.append(g).append(": ");
			// Both the name and the filter pass through nullToEmpty, so a missing name or filter
			// highlights nothing.
			builder.append(highlight(StringUtils.nullToEmpty(e.name), StringUtils.nullToEmpty(owner.getFilter())));

			GroupEntry ge = (GroupEntry) e;
			String s = owner.getContext().getString(R.string.fmt_contacts_count, ge.contactsCount);
			holder.setTitleAndDescription(builder, s);
		} else
		{
			// Descriptions are capped at five lines; the special types below turn off single-line
			// mode so their text can wrap.
			holder.description.setMaxLines(5);
			switch (e.type)
			{
			case InPeoples:
				holder.description.setSingleLine(false);
				holder.setTitleAndDescription(
						owner.getContext().getString(R.string.in_peoples),
						owner.getContext().getString(R.string.in_peoples_desc));
				break;
			case NotInPeoples:
				holder.description.setSingleLine(false);
				holder.setTitleAndDescription(
						owner.getContext().getString(R.string.not_in_peoples),
						owner.getContext().getString(R.string.not_in_peoples_desc));
				break;
			case Restricted:
				holder.description.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.restricted_numbers),
						owner.getContext().getString(R.string.restricted_numbers_desc));
				break;
			case Unknown:
				holder.description.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.unknown_numbers),
						owner.getContext().getString(R.string.unknown_numbers_desc));
				break;
			case NumberLike:
				holder.description.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.numberlike_number),
						owner.getContext().getString(R.string.numberlike_number_desc));
				break;
			case InCallLogIncoming:
				holder.description.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.in_call_log_incoming),
						owner.getContext().getString(R.string.in_call_log_incoming_desc));
				break;
			case InCallLogOutgoing:
				holder.description.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.in_call_log_outgoing),
						owner.getContext().getString(R.string.in_call_log_outgoing_desc));
				break;
			case InCallLogMissed:
				holder.description.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.in_call_log_missed),
						owner.getContext().getString(R.string.in_call_log_missed_desc));
				break;
			case Everyone:
				holder.description.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.everyone),
						owner.getContext().getString(R.string.everyone_desc));
				break;
			case Group:
				holder.description.setSingleLine(false);
				final SpannableStringBuilder builder = new SpannableStringBuilder().append("Group: ");
				builder.append(highlight(e.name, owner.getFilter()));
				holder.setTitleAndDescription(builder,
						owner.getContext().getString(R.string.fmt_contacts_count,
								((GroupEntry) e).contactsCount));
				break;
			// Plain contacts show the highlighted name as the title and "label: number" below it;
			// a null label leaves only ": number".
			default:
				holder.setTitleAndDescription(highlight(e.name, owner.getFilter()), new SpannableStringBuilder()
						.append(StringUtils.nullToEmpty(e.label)).append(": ").append(highlight(e.number, owner.getFilter())));
				break;
			}
		}
	}

	@Override
	protected final boolean matchesFilter(Object item, String filter)
	{
		final ContactEntry e = (ContactEntry) item;
		// An empty filter matches everything; otherwise this is a case-insensitive substring test
		// on the name, or on the number when one is set. A non-null name is assumed once a filter
		// is given.
		return StringUtils.isEmpty(filter) || e.name.toLowerCase().contains(filter.toLowerCase()) ||

		(!StringUtils.isEmpty(e.number) && e.number.toLowerCase().contains(filter.toLowerCase()));
	}
}
