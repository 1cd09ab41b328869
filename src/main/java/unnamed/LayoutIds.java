/*
 * Gives names to int constants, one per field, each set from a literal and so inlined by the
 * compiler into the classes that read it. The values are distinct but not contiguous, and they are
 * not written in numeric order.
 */
package unnamed;

public final class LayoutIds {
    public static final int alert_dialog = 2130903054;
    /**
     * base_meta_pref holds the number one above base_grouped_meta_pref, which is declared after
     * it; the two are separate values.
     */
    public static final int base_meta_pref = 2130903056;
    public static final int base_grouped_meta_pref = 2130903055;
    public static final int meta_image_widget = 2130903079;
    public static final int meta_list_preference_widget = 2130903080;
    public static final int preference_gravity_dialog = 2130903089;
    public static final int help_activity = 2130903071;
    /**
     * vibratetype_settings and preference_vibratetype2_dialog further down hold different numbers,
     * so pick by name.
     */
    public static final int vibratetype_settings = 2130903119;
    public static final int preference_color_picker_dialog = 2130903086;
    public static final int preference_simple_color_picker_dialog = 2130903095;
    public static final int preference_color_picker_widget = 2130903087;
    public static final int preference_gravity_board = 2130903088;
    public static final int preference_gravity_widget = 2130903090;

    public static final int preference_image_widget = 2130903091;

    public static final int preference_regex_dialog = 2130903092;
    public static final int preference_regex_dialog_item = 2130903093;

    public static final int preference_regex_editor = 2130903094;

    public static final int preference_slider_dialog = 2130903096;

    public static final int preference_slider_widget = 2130903097;

    public static final int preference_time_picker_dialog = 2130903098;
    public static final int preference_time_picker_widget = 2130903099;
    public static final int list_item_2_single_choice = 2130903073;
    public static final int list_item_2_image = 2130903072;
    public static final int preference_vibratetype2_dialog = 2130903100;
}
