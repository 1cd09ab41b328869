package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.RawSchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import tiny.lib.misc.App;

public final class ScheduleEntry {
    public final RawSchedule schedule;
    private ScheduleDays days;

    public ScheduleEntry(RawSchedule dbSchedule) {
        this.schedule = dbSchedule;
        this.days = new ScheduleDays(this);
    }

    public final ScheduleDays getDays() {
        return this.days;
    }

    public static int minuteOfHour(int totalMinutes) {
        return totalMinutes - ((totalMinutes / 60) * 60);
    }

    public static String formatTime(int totalMinutes) {
        return String.format("%02d:%02d", Integer.valueOf(totalMinutes / 60), Integer.valueOf(minuteOfHour(totalMinutes)));
    }

    public final int getEndMinute() {
        int i = this.schedule.startTime + this.schedule.duration;
        return i >= 1440 ? i + (-1440) : i;
    }

    public final void setEndMinute(int endMinute) {
        int i = endMinute - this.schedule.startTime;
        if (i <= 0) {
            i += 1440;
        }
        this.schedule.duration = i;
    }

    public final Calendar getNextStartAt(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int i2 = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
        if (this.schedule.startTime < i2) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, this.schedule.startTime / 60);
        calendar.set(Calendar.MINUTE, minuteOfHour(this.schedule.startTime));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        i2 = this.days.findNextDay(calendar);
        if (i2 > 0) {
            calendar.add(Calendar.DAY_OF_WEEK, i2);
        }
        if (i2 < 0) {
            return null;
        }
        return calendar;
    }

    public final Calendar findActiveStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int nowMinute = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
        if (this.days.findNextDay(calendar) == 0) {
            if (nowMinute >= this.schedule.startTime && this.schedule.startTime + this.schedule.duration > nowMinute) {
                calendar.add(Calendar.MINUTE, -(nowMinute - this.schedule.startTime));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                return calendar;
            }
            calendar.add(Calendar.DATE, -1);
            if (this.days.findNextDay(calendar) == 0 && this.schedule.startTime + this.schedule.duration > nowMinute + 1440) {
                calendar.add(Calendar.MINUTE, -(nowMinute - this.schedule.startTime));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                return calendar;
            }
        } else if (this.schedule.startTime > getEndMinute()) {
            // the period runs past midnight, so it may have started yesterday
            calendar.add(Calendar.DATE, -1);
            if (this.days.findNextDay(calendar) == 0) {
                int yesterdayMinute = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
                if (yesterdayMinute < this.schedule.startTime && this.schedule.startTime + this.schedule.duration > yesterdayMinute + 1440) {
                    calendar.add(Calendar.MINUTE, -(yesterdayMinute - this.schedule.startTime));
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    return calendar;
                }
            }
        }
        return null;
    }

    public final Calendar findActiveEnd(long time) {
        Calendar findActiveStart = findActiveStart(time);
        if (findActiveStart != null) {
            findActiveStart.add(Calendar.MINUTE, this.schedule.duration);
        }
        return findActiveStart;
    }

    public final Calendar getNextStart() {
        return getNextStartAt(System.currentTimeMillis());
    }

    public final Calendar getNextEnd() {
        Calendar nextStartAt = getNextStartAt(System.currentTimeMillis());
        if (nextStartAt != null) {
            nextStartAt.add(Calendar.MINUTE, this.schedule.duration);
        }
        return nextStartAt;
    }

    public final boolean isActiveAt(long time) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        Calendar findActiveStart = findActiveStart(time);
        Calendar findActiveEnd = findActiveEnd(time);
        return findActiveStart != null && findActiveEnd != null && (findActiveStart.before(instance) || findActiveStart.equals(instance)) && findActiveEnd.after(instance);
    }

    private ArrayList getSlots() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 7; i++) {
            if (this.days.isDaySet(i)) {
                arrayList.add(new ScheduleSlot(this, this.schedule.startTime, this.schedule.duration, i));
            }
        }
        return arrayList;
    }

    public final boolean overlaps(ScheduleEntry scheduleEntry) {
        ArrayList slots = getSlots();
        Iterator it = scheduleEntry.getSlots().iterator();
        while (it.hasNext()) {
            ScheduleSlot scheduleSlot = (ScheduleSlot) it.next();
            Iterator it2 = slots.iterator();
            while (it2.hasNext()) {
                ScheduleSlot scheduleSlot2 = (ScheduleSlot) it2.next();
                if (scheduleSlot2.getAbsoluteStart() <= scheduleSlot.getAbsoluteStart()) {
                    if (!(scheduleSlot2.getAbsoluteEnd() > scheduleSlot.getAbsoluteStart())) {
                        continue;
                    }
                } else if (!(scheduleSlot2.getAbsoluteStart() < scheduleSlot.getAbsoluteEnd())) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    public static String summaryText(ScheduleEntry scheduleEntry) {
        Context context = App.getContext();
        Object[] objArr = new Object[5];
        objArr[0] = Integer.valueOf(scheduleEntry.schedule.startTime / 60);
        objArr[1] = Integer.valueOf(minuteOfHour(scheduleEntry.schedule.startTime));
        objArr[2] = Integer.valueOf(scheduleEntry.getEndMinute() / 60);
        objArr[3] = Integer.valueOf(minuteOfHour(scheduleEntry.getEndMinute()));
        objArr[4] = scheduleEntry.days.describe(App.getContext());
        return context.getString(R.string.fmt_schedule_summary, objArr);
    }

    public static String formatDateTime(Calendar calendar) {
        return App.getFormattedString(R.string.fmt_medium_date_time, DateFormat.getMediumDateFormat(App.getContext()).format(Long.valueOf(calendar.getTimeInMillis())), DateFormat.getTimeFormat(App.getContext()).format(Long.valueOf(calendar.getTimeInMillis())));
    }

    public static String briefText(ScheduleEntry scheduleEntry) {
        Context context = App.getContext();
        Object[] objArr = new Object[4];
        objArr[0] = Integer.valueOf(scheduleEntry.schedule.startTime / 60);
        objArr[1] = Integer.valueOf(minuteOfHour(scheduleEntry.schedule.startTime));
        objArr[2] = Integer.valueOf(scheduleEntry.getEndMinute() / 60);
        objArr[3] = Integer.valueOf(minuteOfHour(scheduleEntry.getEndMinute()));
        return context.getString(R.string.fmt_schedule_brief, objArr);
    }
}
