package tiny.lib.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import unnamed.SliderStyleable;

/**
 * An int preference set with a slider from min_value to max_value; the summary shows the value
 * between widget_prefix and widget_suffix.
 */
public class SliderPreference extends DialogPreference {
    private final int min;
    private final int max;
    private final int defaultValue;
    private final String prefix;
    private final String suffix;
    private int value;
    private SeekBar slider;

    public SliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, SliderStyleable.SliderPreference);
        defaultValue = a.getInt(SliderStyleable.SliderPreference_default_value, 0);
        min = a.getInt(SliderStyleable.SliderPreference_min_value, 0);
        max = a.getInt(SliderStyleable.SliderPreference_max_value, 100);
        prefix = a.getString(SliderStyleable.SliderPreference_widget_prefix);
        suffix = a.getString(SliderStyleable.SliderPreference_widget_suffix);
        a.recycle();
        value = defaultValue;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, defaultValue);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
        if (!restorePersistedValue)
            persistInt(value);
    }

    /**
     * Reads the stored value again.
     */
    public void initialize() {
        value = getPersistedInt(value);
    }

    public void updateSummary() {
        setSummary((prefix != null ? prefix : "") + value + (suffix != null ? suffix : ""));
    }

    @Override
    protected View onCreateDialogView() {
        slider = new SeekBar(getContext());
        slider.setMax(max - min);
        slider.setProgress(value - min);
        return slider;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            final int newValue = slider.getProgress() + min;
            if (callChangeListener(newValue)) {
                value = newValue;
                persistInt(newValue);
                updateSummary();
            }
        }
    }
}
