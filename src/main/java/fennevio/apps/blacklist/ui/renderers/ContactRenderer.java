/*
 * Maps contact cursor rows to BlacklistEntry objects and draws them as list rows with filter
 * highlighting. map moves the cursor to the position and converts that row. renderRow chooses the
 * layout by kind of entry. A GroupEntry gets a highlighted "group: name" title and a member count.
 * Each fixed category gets its own title and description strings. A plain contact shows its
 * highlighted name over "label: number". matchesFilter decides which rows stay for the adapter's
 * filter text, comparing name or number without regard to case.
 */
package fennevio.apps.blacklist.ui.renderers;

import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;
import fennevio.apps.blacklist.utils.BlacklistEntry;
import fennevio.apps.blacklist.utils.PhoneLogHelper;
import fennevio.apps.blacklist.utils.GroupEntry;

import tiny.lib.misc.app.CursorItemRenderer;
import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;

/**
 * Renders contact entries read from a cursor
 */
public final class ContactRenderer extends MatchingRenderer implements CursorItemRenderer
{

	@Override
	public final Object map(Cursor cursor, int position)
	{
		// The cursor is positioned here, so a caller can hand over a shared cursor at any
		// position.
		cursor.moveToPosition(position);

		BlacklistEntry entry = PhoneLogHelper.contactFromCursor(cursor);
		// A row that yields no contact still maps to an empty BlacklistEntry, so map never returns
		// null.
		if (entry == null)
			entry = new BlacklistEntry();

		return entry;
	}

	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders.GenericEntryViewHolder holder, int state, int flags)
	{
		final BlacklistEntry e = (BlacklistEntry) item;

		// The GroupEntry check comes before entryType, so such an entry always shows its member
		// count, whatever its type.
		if (e instanceof GroupEntry)
		{
			final SpannableStringBuilder builder = new SpannableStringBuilder();
			final String g = owner.getContext().getString(R.string.group);
			builder.append(g).append(": ");
			// A missing name passes through nullToEmpty and a missing filter is taken as empty,
			// so either highlights nothing.
			builder.append(highlight(StringUtils.nullToEmpty(e.name), owner.getFilterText()));

			GroupEntry ge = (GroupEntry) e;
			String s = owner.getContext().getString(R.string.fmt_contacts_count, ge.contactsCount);
			holder.setTitleAndDescription(builder, s);
		} else
		{
			// The subtitle may grow to five lines, and each fixed category below also turns off
			// single-line mode so its longer description can wrap.
			holder.subtitleView.setMaxLines(5);
			// The fixed categories read both their title and description from string resources;
			// only Group and the default branch use the entry's own name, label or number.
			switch (e.entryType)
			{
			case InPeoples:
				holder.subtitleView.setSingleLine(false);
				holder.setTitleAndDescription(
						owner.getContext().getString(R.string.in_peoples),
						owner.getContext().getString(R.string.in_peoples_desc));
				break;
			case NotInPeoples:
				holder.subtitleView.setSingleLine(false);
				holder.setTitleAndDescription(
						owner.getContext().getString(R.string.not_in_peoples),
						owner.getContext().getString(R.string.not_in_peoples_desc));
				break;
			case Restricted:
				holder.subtitleView.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.restricted_numbers),
						owner.getContext().getString(R.string.restricted_numbers_desc));
				break;
			case Unknown:
				holder.subtitleView.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.unknown_numbers),
						owner.getContext().getString(R.string.unknown_numbers_desc));
				break;
			case NumberLike:
				holder.subtitleView.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.numberlike_number),
						owner.getContext().getString(R.string.numberlike_number_desc));
				break;
			case InCallLogIncoming:
				holder.subtitleView.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.in_call_log_incoming),
						owner.getContext().getString(R.string.in_call_log_incoming_desc));
				break;
			case InCallLogOutgoing:
				holder.subtitleView.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.in_call_log_outgoing),
						owner.getContext().getString(R.string.in_call_log_outgoing_desc));
				break;
			case InCallLogMissed:
				holder.subtitleView.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.in_call_log_missed),
						owner.getContext().getString(R.string.in_call_log_missed_desc));
				break;
			case Everyone:
				holder.subtitleView.setSingleLine(false);
				holder.setTitleAndDescription(owner.getContext().getString(R.string.everyone),
						owner.getContext().getString(R.string.everyone_desc));
				break;
			case Group:
				holder.subtitleView.setSingleLine(false);
				// A group entry that is not a GroupEntry has no member count to show.
				final SpannableStringBuilder builder = new SpannableStringBuilder()
						.append(owner.getContext().getString(R.string.group)).append(": ");
				builder.append(highlight(e.name, owner.getFilterText()));
				holder.setTitle(builder);
				break;
			// An ordinary contact shows its highlighted name as the title and "label: number" as
			// the description, with the number highlighted too; a null label becomes empty.
			default:
				holder.setTitleAndDescription(highlight(e.name, owner.getFilterText()), new SpannableStringBuilder()
						.append(StringUtils.nullToEmpty(e.label)).append(": ").append(highlight(e.number, owner.getFilterText())));
				break;
			}
		}
	}

	@Override
	protected final boolean matchesFilter(Object item, String filter)
	{
		final BlacklistEntry e = (BlacklistEntry) item;
		// An empty filter accepts every entry. Otherwise the name or the number must contain the
		// filter, ignoring case. For example, the filter "55" keeps a contact numbered "+1 555
		// 0100" even when its name has no match. An empty number is never tested.
		return StringUtils.isEmpty(filter) || e.name.toLowerCase().contains(filter.toLowerCase()) ||

		(!StringUtils.isEmpty(e.number) && e.number.toLowerCase().contains(filter.toLowerCase()));
	}
}
