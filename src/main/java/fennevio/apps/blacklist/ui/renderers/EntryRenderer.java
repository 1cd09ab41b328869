package fennevio.apps.blacklist.ui.renderers;

import android.text.SpannableStringBuilder;
import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders$GenericEntryViewHolder;
import fennevio.apps.blacklist.utils.ContactEntry;

import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;

import unnamed.EntryContainer;

public final class EntryRenderer extends BaseEntryRenderer
{
	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders$GenericEntryViewHolder holder, int state, int flags)
	{
		final EntryContainer em = (EntryContainer) item;
		// Types with no case here leave the holder untouched, so a recycled row keeps its earlier
		// text.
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
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.numberlike_number));
			break;
		case InCallLogIncoming:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.in_call_log_incoming));
			break;
		case InCallLogOutgoing:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.in_call_log_outgoing));
			break;
		case InCallLogMissed:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.in_call_log_missed));
			break;
		case Wildcard:
			holder.setTitleAndDescription(em.entry.name,
					owner.getContext().getString(R.string.fmt_wildcard, em.entry.number));
			break;
		case Everyone:
			holder.setTitleAndDescription(em.entry.name, owner.getContext().getString(R.string.everyone));
			break;
		case Number:
		{
			// A name the user stored is shown as is; only generated names are replaced by a
			// contact found for the number.
			if (!em.entry.isGenName)
				holder.setTitleAndDescription(em.entry.name, em.entry.number);
			else
			{
				if (hasContact(em.entry.number))
				{
					final ContactEntry e = findEntry(em.entry.number);
					if (e != null)
					{
						if (!StringUtils.isEmpty(e.label))
						{
							// Gives "label :number", for example "Mobile :12345".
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
					holder.setTitleAndDescription(em.entry.name, em.entry.number);

					// the contact is not known yet, look it up in the background
					if (em.entry.isGenName && !hasContact(em.entry.number))
					{
						bindNumber(em.entry.number);
						startWorker(em, position);
					}
				}
			}

			break;
		}
		}
	}
}
