/*
 * Names int constants, each a compile-time constant set from a literal and therefore inlined into
 * every class that reads it. The values are all distinct and fill one unbroken run from 2131296273
 * to 2131296325, but the fields are grouped by name rather than by number.
 */
package unnamed;

public final class StyleIds {
    /**
     * Declared first, yet its value lies inside the run, between
     * fennevio_theme_holo_dark_button_bar and TranslucentNoTitleBar.
     */
    public static final int LightNoTitleBar = 2131296280;

    public static final int misc = 2131296273;
    public static final int misc_dialog = 2131296274;
    public static final int misc_dialog_window = 2131296275;
    public static final int misc_dialog_title_text = 2131296276;
    public static final int theme_misc_dialog_alert = 2131296277;
    public static final int fennevio_theme_holo_dark_button_bar = 2131296279;

    /**
     * Wallpaper holds the number after Translucent, although it is written before it.
     */
    public static final int WallpaperNoTitleBar = 2131296282;
    public static final int TranslucentNoTitleBar = 2131296281;
    public static final int BlackNoTitleBar = 2131296283;
    public static final int ThemeBlack = 2131296284;
    public static final int ThemeLight = 2131296285;


    public static final int actionBarProgressItemLight = 2131296309;
    public static final int actionScreenLight = 2131296310;
    /**
     * By value the three actionScreenRow entries run Row, RowColumn, RowColumnItem, which is not
     * the order in which they are written.
     */
    public static final int actionScreenRowColumnItemLight = 2131296313;
    public static final int actionScreenRowColumnLight = 2131296312;
    public static final int actionScreenRowLight = 2131296311;


    public static final int TextAppearanceColorText = 2131296314;
    public static final int actionBarTransparent = 2131296316;


    /**
     * This is distinct from actionBarPopupMenuBlack further down, which lacks the underscore and
     * holds 2131296305; the names differ by one character, so check which one is meant.
     */
    public static final int actionBarPopupMenu_Black = 2131296317;
    public static final int actionBarSeparator_Black = 2131296318;

    public static final int actionBarButton_Black = 2131296319;

    public static final int actionBarTitleBarIconStyle_Black = 2131296320;

    public static final int SwitchTheme = 2131296321;


    public static final int TextAppearance_ToolTip = 2131296325;

    public static final int ProgressBarLarge = 2131296322;
    public static final int widget_labels_text = 2131296323;
    public static final int autoCompleteTextViewStyleFixed = 2131296324;
    /**
     * The nineteen fields from here to actionBarBackButtonLight take 2131296290 through
     * 2131296308, one value each, in no numeric order.
     */
    public static final int actionBarPopupMenuBlack = 2131296305;
    public static final int actionBarPopupMenuButtonLight = 2131296306;
    public static final int actionBarPopupMenuLight = 2131296304;
    public static final int actionBarProgressBarLight = 2131296308;
    public static final int actionBarRulerLight = 2131296291;
    public static final int actionBarSeparatorLight = 2131296303;
    public static final int actionBarTabButtonLight = 2131296307;
    public static final int actionBarTitleBarLight = 2131296293;
    public static final int actionBarButtonBarLight = 2131296296;
    public static final int actionBarButtonLight = 2131296297;
    public static final int actionBarContainerLight = 2131296292;
    public static final int actionBarIconTextLight = 2131296294;
    public static final int actionBarTabBarLight = 2131296295;
    public static final int actionBarLight = 2131296290;
    public static final int actionBarTitleBarSubTextLight = 2131296302;
    public static final int actionBarTitleBarTextLight = 2131296301;
    public static final int actionBarTitleBarIconContainerLight = 2131296300;
    public static final int actionBarTitleBarIconLight = 2131296299;
    public static final int actionBarBackButtonLight = 2131296298;

    /**
     * The four Theme_NoTitleBar_ActionBar values are 2131296286 to 2131296289, in the order Light,
     * Translucent, Wallpaper, Black.
     */
    public static final int Theme_NoTitleBar_ActionBar_Black = 2131296289;
    public static final int Theme_NoTitleBar_ActionBar_Translucent = 2131296287;
    public static final int Theme_NoTitleBar_ActionBar_Wallpaper = 2131296288;
    public static final int Theme_NoTitleBar_ActionBar_Light = 2131296286;

    public static final int NoDisplay = 2131296278;

    /**
     * This is separate from Theme_NoTitleBar_ActionBar_Black above; its value, 2131296315, falls
     * between TextAppearanceColorText and actionBarTransparent.
     */
    public static final int Theme_NoTitleBar_ActionBar_Black_Transparent = 2131296315;


}
