package fennevio.apps.blacklist.ui.base;

/**
 * One launcher entry of the app: the activity component that FakeActivity enables or disables,
 * with the icon and label it shows in the launcher.
 */
public final class IconAlias
{
    public final Class activityClass;
    public final int iconRes;
    public final int titleRes;

    public IconAlias(final Class activityClass, final int iconRes, final int titleRes)
    {
        this.activityClass = activityClass;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
