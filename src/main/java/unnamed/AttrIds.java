/*
 * Holds int constants, one per name, with no methods; the values cover the unbroken run 2130771968
 * to 2130771995, each used exactly once. The five fields with an initializer on their declaration
 * are compile-time constants, and the compiler copies them into the code that reads them, so
 * changing one means recompiling those callers. The other fields get their values in the static
 * block, so readers fetch them at run time after the class is initialised.
 */
package unnamed;

public final class AttrIds
	{
	/**
	 * Final but not a constant expression: its value comes from the static block, so it cannot be
	 * used as a switch case label.
	 */
	public static final int actionBarBackButtonStyle;
	public static final int actionBarButtonBarStyle;
	public static final int actionBarButtonStyle;
	public static final int actionBarContainerStyle;
	public static final int actionBarIconTextStyle;
	public static final int actionBarPopupMenuButtonStyle;
	public static final int actionBarPopupMenuStyle;
	public static final int actionBarProgressBarStyle;
	public static final int actionBarProgressItemStyle;
	public static final int actionBarRulerStyle;
	public static final int actionBarSeparatorStyle;
	public static final int actionBarStyle;
	public static final int actionBarTabBarStyle;
	public static final int actionBarTabButtonStyle;
	public static final int actionBarTitleBarIconContainerStyle;
	public static final int actionBarTitleBarIconStyle;
	public static final int actionBarTitleBarStyle;
	public static final int actionBarTitleBarSubTextStyle;
	public static final int actionBarTitleBarTextStyle;
	public static final int actionScreenRowColumnItemStyle;
	public static final int actionScreenRowColumnStyle;
	public static final int actionScreenRowStyle;
	public static final int actionScreenStyle;
	public static final int default_value = 2130771991;
	public static final int max_value = 2130771993;
	public static final int min_value = 2130771992;
	public static final int widget_prefix = 2130771994;
	public static final int widget_suffix = 2130771995;

	/**
	 * Runs once when the class is first initialised and sets each blank final declared above; each
	 * must be assigned exactly once here or the class does not compile.
	 */
	static
		{
		actionBarBackButtonStyle = 2130771976;
		actionBarButtonBarStyle = 2130771980;
		actionBarButtonStyle = 2130771971;
		actionBarContainerStyle = 2130771970;
		actionBarIconTextStyle = 2130771985;
		actionBarPopupMenuButtonStyle = 2130771973;
		actionBarPopupMenuStyle = 2130771972;
		actionBarProgressBarStyle = 2130771977;
		actionBarProgressItemStyle = 2130771978;
		actionBarRulerStyle = 2130771969;
		actionBarSeparatorStyle = 2130771974;
		actionBarStyle = 2130771968;
		actionBarTabBarStyle = 2130771979;
		actionBarTabButtonStyle = 2130771975;
		actionBarTitleBarIconContainerStyle = 2130771982;
		actionBarTitleBarIconStyle = 2130771983;
		actionBarTitleBarStyle = 2130771981;
		actionBarTitleBarSubTextStyle = 2130771986;
		actionBarTitleBarTextStyle = 2130771984;
		actionScreenRowColumnItemStyle = 2130771990;
		actionScreenRowColumnStyle = 2130771989;
		actionScreenRowStyle = 2130771988;
		actionScreenStyle = 2130771987;
		}
	}
