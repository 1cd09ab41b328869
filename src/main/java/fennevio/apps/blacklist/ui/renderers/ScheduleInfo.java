package fennevio.apps.blacklist.ui.renderers;

/**
 * What the worker of a ScheduleRenderer worked out for one schedule row.
 */
final class ScheduleInfo
{
    final ScheduleRenderer renderer;
    String name;
    String number;
    boolean active;
    boolean inactive;
    String startText;
    String endText;
    String title;

    ScheduleInfo(final ScheduleRenderer renderer)
    {
        this.renderer = renderer;
    }
}
