/*
 * Draws schedule rows from a ScheduleInfo that the worker builds. onWorkerMessage finds the
 * profile name, describes the days, formats the next start and end, and works out whether the
 * schedule is active or inactive now. The title gets an active or inactive tag only when schedules
 * and the service are both enabled and the schedule itself is not disabled. renderRow sets the
 * disabled state bit, then either draws the cached info in a four-line subtitle or queues a worker
 * pass.
 */
package fennevio.apps.blacklist.ui.renderers;

import fennevio.apps.blacklist.AppConfig;
import unnamed.ProfileListStore;
import unnamed.ScheduleEntry;
import unnamed.Schedules;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.ViewHolders;

import java.util.Calendar;

import tiny.lib.misc.App;
import tiny.lib.misc.app.SelectionAdapter;

import unnamed.DataStore;

public final class ScheduleRenderer extends GenericEntryRenderer
{
	@Override
	protected final void onWorkerMessage(Object item, int position)
	{
		ScheduleEntry schedule = (ScheduleEntry) item;

		// A profile that cannot be found is named with the "unknown" string.
		ProfileListStore pe = (ProfileListStore) DataStore.getInstance().profiles.getById(schedule.schedule.profileId);

		ScheduleInfo info = new ScheduleInfo(this);
		info.name = App.getContext().getString(R.string.fmt_schedule_profile, pe != null ? pe.profile.name : App.getContext()
				.getString(R.string.unknown));

		info.number = schedule.getDays().describe(App.getContext());

		Calendar start = schedule.getNextStart();
		Calendar end = schedule.getNextEnd();

		info.active = schedule.isActiveAt(System.currentTimeMillis());

		info.inactive =
				Schedules.isInactiveNow(schedule, AppConfig.getActiveProfileSwitchTime(), System.currentTimeMillis());

		info.startText =
				start != null ? App.getContext().getString(R.string.fmt_schedule_start, ScheduleEntry.formatDateTime(start))
						: App.getString(R.string.schedule_start_never);

		// A missing next end reuses the "start never" string.
		info.endText =
				end != null ? App.getContext().getString(R.string.fmt_schedule_end, ScheduleEntry.formatDateTime(end))
						: App.getString(R.string.schedule_start_never);

		// Any of the three switches being off gives a plain summary title with no tag.
		if (AppConfig.isSchedulesEnabled() && AppConfig.isServiceEnabled())
		{
			if (!schedule.schedule.disabled)
			{
				// Inactive takes precedence over active when both are true.
				if (info.inactive)
					info.title =
							App.getContext().getString(R.string.fmt_schedule_title, ScheduleEntry.summaryText(schedule),
									App.getContext().getString(R.string.schedule_inactive));
				else if (info.active)
					info.title =
							App.getContext().getString(R.string.fmt_schedule_title, ScheduleEntry.summaryText(schedule),
									App.getContext().getString(R.string.schedule_active));
				else
					info.title = ScheduleEntry.summaryText(schedule);
			} else
				info.title = ScheduleEntry.summaryText(schedule);
		} else
			info.title = ScheduleEntry.summaryText(schedule);

		putItem(schedule, info);

		super.onWorkerMessage(schedule, position);
	}

	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders.GenericEntryViewHolder holder, int state, int flags)
	{
		final ScheduleEntry schedule = (ScheduleEntry) item;
		// Bit 2 follows the disabled flag: it is set when the schedule is disabled and cleared
		// otherwise, so state 3 for an enabled schedule becomes 1.
		if (schedule.schedule.disabled)
			state |= 2;
		else if ((state & 2) != 0)
			state ^= 2;

		holder.setIcon(R.drawable.check_img_selector);
		holder.setState(state);

		// Cached info is drawn first, and a worker pass follows only when needsRefresh says so; a
		// schedule with no cache is always sent to the worker.
		if (isCached(schedule))
		{
			ScheduleInfo info = (ScheduleInfo) getItem(schedule);
			if (info != null)
			{
				holder.setTitle(info.title);
				holder.subtitleView.setLines(4);
				// The subtitle has four lines in this order: days, profile, next start and next
				// end.
				holder.setSubtitle(String.format("%s\n%s\n%s\n%s", info.number, info.name,
						info.startText, info.endText));
			} else
			{
				// A null value in the cache shows the "unknown" text.
				holder.setTextRes(R.string.unknown);
			}

			if (needsRefresh(schedule))
				sendToWorker(schedule, position);
		} else
			sendToWorker(schedule, position);
	}
}
