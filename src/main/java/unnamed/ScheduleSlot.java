package unnamed;

final class ScheduleSlot {
    int dayIndex;
    int duration;
    final ScheduleEntry schedule;
    int startMinute;

    public ScheduleSlot(ScheduleEntry scheduleEntry, int i, int i2, int i3) {
        this.schedule = scheduleEntry;
        this.startMinute = i;
        this.duration = i2;
        this.dayIndex = i3;
    }

    public final int getAbsoluteStart() {
        return (this.dayIndex * 1440) + this.startMinute;
    }

    public final int getAbsoluteEnd() {
        return getAbsoluteStart() + this.duration;
    }
}
