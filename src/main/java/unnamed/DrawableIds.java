/*
 * Holds int constants, one per name, with no methods or state. Every field has a literal
 * initializer, so each is a compile-time constant: code that reads it gets the number copied in at
 * compile time, and it may be used as a switch case label. Values rise strictly in declaration
 * order, with gaps between some neighbours, so no two names share a value.
 */
package unnamed;

public final class DrawableIds
	{
	/**
	 * The first fourteen values run without gaps from 2130837504, one per field in the order
	 * declared.
	 */
	public static final int action_bar_bg = 2130837504;
	public static final int action_bar_btn_selector = 2130837505;
	public static final int action_bar_button_none = 2130837506;
	public static final int action_bar_button_pressed = 2130837507;
	public static final int action_bar_menu_item_selector = 2130837508;
	public static final int action_bar_ruler = 2130837509;
	public static final int action_bar_separator = 2130837510;
	public static final int action_bar_tab_selected = 2130837511;
	public static final int action_bar_tab_selected_pressed = 2130837512;
	public static final int action_bar_tab_unselected = 2130837513;
	public static final int action_bar_tab_unselected_pressed = 2130837514;
	public static final int action_popup = 2130837515;
	public static final int action_screen_btn_selector = 2130837516;
	public static final int action_tab_selector2 = 2130837517;
	public static final int bg_ab_transparent_dark = 2130837518;
	public static final int bg_color_picker_preference = 2130837519;
	public static final int bg_color_picker_preference_full = 2130837520;
	/**
	 * The run breaks here: 2130837520 is followed by 2130837526, so a value cannot be found from
	 * its neighbour by adding one.
	 */
	public static final int bg_menu_dropdown_panel = 2130837526;
	public static final int bg_popup_full_dark = 2130837528;
	public static final int bg_tip_down_center = 2130837529;
	public static final int bg_tip_down_left = 2130837530;
	public static final int bg_tip_down_right = 2130837531;
	public static final int bg_tip_floating = 2130837532;
	public static final int bg_tip_up_center = 2130837533;
	public static final int bg_tip_up_left = 2130837534;
	public static final int bg_tip_up_right = 2130837535;
	public static final int bg_window_dark = 2130837536;
	public static final int bottom_bar = 2130837537;
	/**
	 * The check-box names repeat for holo_dark and holo_light and for on and off. Both the disable
	 * and disabled spellings appear as separate names with their own values:
	 * btn_check_off_disable_holo_dark is 2130837543, while btn_check_off_disabled_holo_dark is
	 * 2130837545.
	 */
	public static final int btn_check_holo_dark = 2130837538;
	public static final int btn_check_off_disable_focused_holo_dark = 2130837542;
	public static final int btn_check_off_disable_holo_dark = 2130837543;
	public static final int btn_check_off_disabled_focused_holo_dark = 2130837544;
	public static final int btn_check_off_disabled_holo_dark = 2130837545;
	public static final int btn_check_off_disabled_holo_light = 2130837546;
	public static final int btn_check_off_focused_holo_dark = 2130837547;
	public static final int btn_check_off_focused_holo_light = 2130837548;
	public static final int btn_check_off_holo_dark = 2130837549;
	public static final int btn_check_off_holo_light = 2130837550;
	public static final int btn_check_off_normal_holo_dark = 2130837551;
	public static final int btn_check_off_normal_holo_light = 2130837552;
	public static final int btn_check_off_pressed_holo_dark = 2130837553;
	public static final int btn_check_off_pressed_holo_light = 2130837554;
	/**
	 * The on series mirrors the off series above and runs from 2130837555 to 2130837565 without
	 * gaps.
	 */
	public static final int btn_check_on_disable_focused_holo_dark = 2130837555;
	public static final int btn_check_on_disable_holo_dark = 2130837556;
	public static final int btn_check_on_disabled_focused_holo_dark = 2130837557;
	public static final int btn_check_on_disabled_holo_dark = 2130837558;
	public static final int btn_check_on_disabled_holo_light = 2130837559;
	public static final int btn_check_on_focused_holo_dark = 2130837560;
	public static final int btn_check_on_focused_holo_light = 2130837561;
	public static final int btn_check_on_holo_dark = 2130837562;
	public static final int btn_check_on_holo_light = 2130837563;
	public static final int btn_check_on_pressed_holo_dark = 2130837564;
	public static final int btn_check_on_pressed_holo_light = 2130837565;
	public static final int btn_code_lock_default_holo = 2130837566;
	public static final int btn_code_lock_touched_holo = 2130837567;
	public static final int btn_group_focused_holo_light = 2130837573;
	public static final int btn_group_pressed_holo_light = 2130837574;
	public static final int btn_lib_ab_menu = 2130837576;
	/**
	 * The four color values are consecutive, from 2130837599 to 2130837602.
	 */
	public static final int color_hue = 2130837599;
	public static final int color_seekselector = 2130837600;
	public static final int color_seekselector_flip = 2130837601;
	public static final int color_selector = 2130837602;
	public static final int dialog_full_holo_dark = 2130837607;
	/**
	 * frame_shape and frame_shape_disabled have adjacent values, 2130837620 and 2130837621.
	 */
	public static final int frame_shape = 2130837620;
	public static final int frame_shape_disabled = 2130837621;
	public static final int ic_ab_back_holo_light = 2130837625;
	public static final int ic_dialog_info = 2130837688;
	/**
	 * These four values are consecutive, from 2130837696 to 2130837699.
	 */
	public static final int ic_gravity_board = 2130837696;
	public static final int ic_gravity_board_horizontal = 2130837697;
	public static final int ic_gravity_board_vertical = 2130837698;
	public static final int ic_gravity_thumb = 2130837699;
	/**
	 * The six code_lock indicator values run consecutively from 2130837724 to 2130837729.
	 */
	public static final int indicator_code_lock_drag_direction_green_up_holo = 2130837724;
	public static final int indicator_code_lock_drag_direction_red_up_holo = 2130837725;
	public static final int indicator_code_lock_point_area_answer_holo = 2130837726;
	public static final int indicator_code_lock_point_area_default_holo = 2130837727;
	public static final int indicator_code_lock_point_area_green_holo = 2130837728;
	public static final int indicator_code_lock_point_area_red_holo = 2130837729;
	/**
	 * The three meta_preference_settings values and popup_full_bright follow one another, from
	 * 2130837752 to 2130837755.
	 */
	public static final int meta_preference_settings = 2130837752;
	public static final int meta_preference_settings_disabled = 2130837753;
	public static final int meta_preference_settings_normal = 2130837754;
	public static final int popup_full_bright = 2130837755;
	/**
	 * The largest value here, and the last field declared.
	 */
	public static final int transparent = 2130837792;
	}
