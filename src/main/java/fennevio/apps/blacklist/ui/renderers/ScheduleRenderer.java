package fennevio.apps.blacklist.ui.renderers;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.Settings;
import fennevio.apps.blacklist.ui.base.ViewHolders$GenericEntryViewHolder;

import java.util.Calendar;

import tiny.lib.misc.Globals;
import tiny.lib.misc.app.SelectionAdapter;

import unnamed.ProfileEntry;
import unnamed.DataStore;
import unnamed.Schedule;
import unnamed.ScheduleManager;

public final class ScheduleRenderer extends GenericRenderer
{
	@Override
	protected final void onWorkerMessage(Object item, int position)
	{
		Schedule schedule = (Schedule) item;

		// When the profile cannot be found, the name falls back to the "unknown" string.
		ProfileEntry pe = (ProfileEntry) DataStore.getInstance().actionChains.getById(schedule.schedule.profileId);

		ScheduleInfo info = new ScheduleInfo(this);
		info.name = Globals.getApp().getString(R.string.fmt_schedule_profile, pe != null ? pe.profile.name : Globals.getApp()
				.getString(R.string.unknown));

		info.number = schedule.getDays().format(Globals.getApp());

		Calendar start = schedule.getStart();
		Calendar end = schedule.getEnd();

		info.active = schedule.isActiveAt(System.currentTimeMillis());

		info.inactive =
				ScheduleManager.isInactiveNow(schedule, Settings.getInstance(), System.currentTimeMillis());

		info.startText =
				start != null ? Globals.getApp().getString(R.string.fmt_schedule_start, Schedule.formatDateTime(start))
						: Globals.getString(R.string.schedule_start_never);

		info.endText =
				end != null ? Globals.getApp().getString(R.string.fmt_schedule_end, Schedule.formatDateTime(end))
						: Globals.getString(R.string.schedule_start_never);

		// A status suffix is added only when schedules and auto-switch are both on and this
		// schedule is enabled; inactive takes precedence over active.
		if (Settings.isSchedulesEnabled() && Settings.isAutoSwitchEnabled())
		{
			if (!schedule.schedule.disabled)
			{
				if (info.inactive)
					info.title =
							Globals.getApp().getString(R.string.fmt_schedule_title, Schedule.describe(schedule),
									Globals.getApp().getString(R.string.schedule_inactive));
				else if (info.active)
					info.title =
							Globals.getApp().getString(R.string.fmt_schedule_title, Schedule.describe(schedule),
									Globals.getApp().getString(R.string.schedule_active));
				else
					info.title = Schedule.describe(schedule);
			} else
				info.title = Schedule.describe(schedule);
		} else
			info.title = Schedule.describe(schedule);

		putCached(schedule, info);

		super.onWorkerMessage(schedule, position);
	}

	@Override
	protected final void renderRow(SelectionAdapter owner, Object item, int position, View convertView,
			ViewHolders$GenericEntryViewHolder holder, int state, int flags)
	{
		final Schedule schedule = (Schedule) item;
		// State bit 2 mirrors the disabled flag: it is set when disabled and cleared otherwise, so
		// recycled rows do not carry it over.
		if (schedule.schedule.disabled)
			state |= 2;
		else if ((state & 2) != 0)
			state ^= 2;

		holder.setIconRes(R.drawable.check_img_selector);
		holder.setStateFlags(state);

		// Schedules that cannot be cached start the worker on every render.
		if (isCacheable(schedule))
		{
			ScheduleInfo info = (ScheduleInfo) getCached(schedule);
			if (info != null)
			{
				holder.setTitle(info.title);
				// Four lines hold the days, the profile name, the start and the end.
				holder.description.setLines(4);
				holder.setSubtitle(String.format("%s\n%s\n%s\n%s", info.number, info.name,
						info.startText, info.endText));
			} else
			{
				// Shows "unknown" until the worker has cached info for this schedule.
				holder.setTextRes(R.string.unknown);
			}

			if (needsRefresh(schedule))
				startWorker(schedule, position);
		} else
			startWorker(schedule, position);
	}
}
