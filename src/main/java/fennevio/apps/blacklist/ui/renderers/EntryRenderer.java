/*
 * Draws matcher entries, each titled with the stored entry name and given a description chosen by
 * entry type. Fixed categories take their description from a resource. Group and Wildcard format
 * the stored number into a resource string. A Number entry with a generated name tries to show the
 * real contact from the base renderer's cache. If the number is not cached yet, the row is drawn
 * from stored values, the number is bound, and the entry goes to the worker so that a later redraw
 * can show the contact.
 */
package fennevio.apps.blacklist.ui.renderers;

import unnamed.EntryMatcher;

import android.text.SpannableStringBuilder;
import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;
import fennevio.apps.blacklist.utils.BlacklistEntry;

import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;


public final class EntryRenderer extends BaseEntryRenderer
{
	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders.GenericEntryViewHolder holder, int state, int flags)
	{
		final EntryMatcher em = (EntryMatcher) item;
		// A type with no case here leaves the holder's text as it was.
		switch (em.entry.type)
		{
		case InPeoples:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.in_peoples_desc));
			break;
		case NotInPeoples:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.not_in_peoples_desc));
			break;
		case Restricted:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.restricted_numbers_desc));
			break;
		case Unknown:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.unknown_numbers_desc));
			break;
		case Group:
			holder.setTitleAndDescription(em.entry.name,
					owner.getContext().getString(R.string.fmt_group, em.entry.number));
			break;
		case NumberLike:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.numberlike_number_desc));
			break;
		case InCallLogIncoming:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.in_call_log_incoming_desc));
			break;
		case InCallLogOutgoing:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.in_call_log_outgoing_desc));
			break;
		case InCallLogMissed:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.in_call_log_missed_desc));
			break;
		case Wildcard:
			holder.setTitleAndDescription(em.entry.name,
					owner.getContext().getString(R.string.fmt_wildcard, em.entry.number));
			break;
		case Everyone:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.everyone_desc));
			break;
		case Number:
		{
			// A name the user set is shown as it is, with the number below it.
			if (!em.entry.isGenName)
				holder.setTitleAndDescription(em.entry.name, em.entry.number);
			else
			{
				if (isCached(em.entry.number))
				{
					// findEntry can return null even for a cached number, and the row then falls
					// back to the stored name and number.
					final BlacklistEntry e = findEntry(em.entry.number);
					if (e != null)
					{
						// With a label, the description reads "label :number"; for example, label
						// Mobile and number 5550100 give "Mobile :5550100".
						if (!StringUtils.isEmpty(e.label))
						{
							final CharSequence s = new SpannableStringBuilder()
									.append(StringUtils.nullToEmpty(e.label))
									.append(" :")
									.append(StringUtils.nullToEmpty(em.entry.number));
							holder.setTitleAndDescription(e.name, s);
						} else
							holder.setTitleAndDescription(e.name, em.entry.number);
					} else
						holder.setTitleAndDescription(em.entry.name, em.entry.number);
				} else
				{
					// The row is first drawn from stored values, and the contact lookup is started
					// after that.
					holder.setTitleAndDescription(em.entry.name, em.entry.number);

					// the contact is not known yet, look it up in the background
					if (em.entry.isGenName && !isCached(em.entry.number))
					{
						bindNumber(em.entry.number);
						sendToWorker(em, position);
					}
				}
			}

			break;
		}
		}
	}
}
