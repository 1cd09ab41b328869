package unnamed;

import android.content.Context;

import fennevio.apps.blacklist.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public final class ScheduleDays {
    private static int[] DAY_ORDER = new int[]{2, 3, 4, 5, 6, 7, 1};
    private ScheduleEntry schedule;

    ScheduleDays(ScheduleEntry scheduleEntry) {
        this.schedule = scheduleEntry;
    }

    public final boolean[] getDaysArray() {
        boolean[] zArr = new boolean[7];
        for (int i = 0; i < 7; i++) {
            zArr[i] = isDaySet(i);
        }
        return zArr;
    }

    public final String describe(Context context) {
        String string;
        String[] shortWeekdays;
        StringBuilder stringBuilder;
        int i;
        int i2 = this.schedule.schedule.daysMask;
        int i3 = 0;
        if (i2 == 0) {
            string = context.getString(R.string.never);
        } else if (i2 == 127) {
            string = context.getString(R.string.every_day);
        } else {
            i2 = this.schedule.schedule.daysMask;
            int i4 = 0;
            while (i2 > 0) {
                if ((i2 & 1) == 1) {
                    i4++;
                }
                i2 >>= 1;
            }
            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
            if (i4 > 1) {
                shortWeekdays = dateFormatSymbols.getShortWeekdays();
            } else {
                shortWeekdays = dateFormatSymbols.getWeekdays();
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            while (true) {
                stringBuilder = stringBuilder2;
                i = i3;
                if (i >= 7) {
                    break;
                }
                if ((this.schedule.schedule.daysMask & (1 << i)) != 0) {
                    stringBuilder2 = stringBuilder.append(shortWeekdays[DAY_ORDER[i]]);
                    i4--;
                    if (i4 > 0) {
                        stringBuilder2.append(", ");
                    }
                }
                i3 = i + 1;
            }
            string = stringBuilder.toString();
        }
        return string;
    }

    public final int findNextDay(Calendar calendar) {
        int i;
        int i2 = -1;
        if (this.schedule.schedule.daysMask == 0) {
            return i2;
        }
        // day index with Monday as 0 and Sunday as 6
        int i3 = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        i2 = 0;
        while (true) {
            i = i2;
            if (i >= 7 || isDaySet((i3 + i) % 7)) {
                return i;
            }
            i2 = i + 1;
        }
    }

    boolean isDaySet(int i) {
        return (this.schedule.schedule.daysMask & (1 << i)) > 0;
    }

    public final void setDay(int i, boolean z) {
        if (z) {
            this.schedule.schedule.daysMask |= 1 << i;
        } else {
            this.schedule.schedule.daysMask &= ((1 << i) ^ -1);
        }
    }
}
