/*
 * Pairs a five-element int array with constants that name each of its slots, 0 to 4.
 */
package unnamed;

public final class SliderStyleable {
    public static final int[] SliderPreference = new int[]{2130771991, 2130771992, 2130771993, 2130771994, 2130771995};
    public static final int SliderPreference_default_value = 0;
    /**
     * Max maps to slot 2 and min to slot 1, the reverse of the order in which they are written.
     */
    public static final int SliderPreference_max_value = 2;
    public static final int SliderPreference_min_value = 1;
    public static final int SliderPreference_widget_prefix = 3;
    public static final int SliderPreference_widget_suffix = 4;
}
