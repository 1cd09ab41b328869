/*
 * Holds named int constants that callers use in place of raw numbers. Each field is a public
 * static final int set from a literal, so it is a compile-time constant: the compiler copies the
 * number into every class that reads it, and a changed value takes effect there only once those
 * classes are recompiled. Every value is distinct, and together they fill one unbroken run from
 * 2131230721 to 2131230785, so any two can share a switch without clashing.
 */
package unnamed;

public final class CommonIds {
    /**
     * Declared first, but its value falls in the middle of the run, between right and preview.
     * Declaration order never follows numeric order here, so moving lines is harmless while
     * changing a number is not.
     */
    public static final int select_alignment = 2131230756;

    public static final int fmt_time_minute = 2131230721;
    public static final int fmt_time_hour_dec = 2131230722;
    public static final int fmt_time_hour_frac = 2131230723;
    public static final int fmt_time_second = 2131230724;
    /**
     * ViewIds also declares a library_btn_reset that holds another number; the two are not
     * interchangeable, so name the class when using either.
     */
    public static final int library_btn_reset = 2131230725;
    public static final int library_preview_of_color = 2131230726;
    public static final int vibrate_type_label_enable = 2131230727;
    public static final int vibrate_type_label_pulse_length = 2131230728;
    /**
     * Repeat count holds the number after pause length although it is written before it; refer to
     * both by name, not by assumed order.
     */
    public static final int vibrate_type_label_repeat_count = 2131230730;
    public static final int vibrate_type_label_pause_length = 2131230729;

    public static final int help_browser_title = 2131230731;

    public static final int cancel = 2131230733;
    public static final int hex = 2131230734;
    public static final int time_picker_hours = 2131230735;
    public static final int time_picker_minutes = 2131230736;
    public static final int time_picker_seconds = 2131230737;
    public static final int vibrate_type_display_format = 2131230740;
    public static final int vibrate_type_none = 2131230741;

    public static final int pick_color = 2131230748;
    public static final int vertical = 2131230749;
    public static final int horizontal = 2131230750;
    public static final int top = 2131230751;
    public static final int center = 2131230752;

    public static final int left = 2131230754;

    public static final int label_more = 2131230760;
    public static final int left_arrow = 2131230761;
    public static final int right_arrow = 2131230762;
    public static final int regexp_editor = 2131230763;
    /**
     * Decrement is one above increment, again the reverse of the order written.
     */
    public static final int number_picker_decrement = 2131230739;
    public static final int number_picker_increment = 2131230738;
    public static final int ok = 2131230732;
    /**
     * ViewIds also has a show_source with a different number; a static import of both would make
     * the bare name ambiguous.
     */
    public static final int show_source = 2131230766;

    public static final int original = 2131230764;
    public static final int result = 2131230765;
    public static final int pattern = 2131230758;
    public static final int replace = 2131230759;
    public static final int preview = 2131230757;

    public static final int bottom = 2131230753;
    public static final int right = 2131230755;
    public static final int s_byte = 2131230742;
    public static final int s_filesize = 2131230747;
    public static final int s_gbyte = 2131230745;
    public static final int s_kbyte = 2131230743;
    public static final int s_mbyte = 2131230744;
    public static final int s_tbyte = 2131230746;
    public static final int off = 2131230767;
    /**
     * Close holds 2131230769 and open holds 2131230768, the reverse of the order written.
     */
    public static final int bracket_close = 2131230769;
    public static final int bracket_open = 2131230768;

    /**
     * The lib_log group takes the run's top sixteen values, 2131230770 through 2131230785, one per
     * name in order with none skipped.
     */
    public static final int lib_log_crashdialog_title_appcrash = 2131230770;
    public static final int lib_log_crashdialog_title_appcrash_non_fatal = 2131230771;
    public static final int lib_log_crashdialog_message_appcrash = 2131230772;
    public static final int lib_log_crashdialog_message_appcrash_non_fatal = 2131230773;
    public static final int lib_log_crashdialog_button_close = 2131230774;
    public static final int lib_log_crashdialog_button_view_report = 2131230775;
    public static final int lib_log_crashdialog_button_send_report = 2131230776;
    public static final int lib_log_crashdialog_collecting_message = 2131230777;
    public static final int lib_log_appcrash_text_wtf = 2131230778;
    public static final int lib_log_appcrash_default_email = 2131230779;
    public static final int lib_log_appcrash_email_chooser_title = 2131230780;
    public static final int lib_log_appcrash_mail_subj_text = 2131230781;
    public static final int lib_log_notify_ticker_message = 2131230782;
    public static final int lib_log_notify_content_message = 2131230783;
    public static final int lib_log_crashdialog_description_hint = 2131230784;
    public static final int lib_log_crashdialog_description_missing = 2131230785;
}
