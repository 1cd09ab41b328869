package tiny.lib.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import fennevio.apps.blacklist.R;

import unnamed.LayoutIds;

/**
 * An int colour preference: its widget shows the colour, its dialog picks the hue with a slider.
 */
public class ColorPickerPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    private int color = Color.WHITE;
    private SeekBar hueSlider;
    private View preview;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(LayoutIds.preference_color_picker_widget);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, Color.WHITE);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        color = restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue;
        if (!restorePersistedValue)
            persistInt(color);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        final View swatch = view.findViewById(R.id.preference_color_swatch);
        if (swatch != null)
            swatch.setBackgroundColor(color);
    }

    @Override
    protected View onCreateDialogView() {
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(getContext());
        preview.setBackgroundColor(color);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        hueSlider = new SeekBar(getContext());
        hueSlider.setMax(359);
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hueSlider.setProgress((int) hsv[0]);
        hueSlider.setOnSeekBarChangeListener(this);
        layout.addView(hueSlider);
        return layout;
    }

    private static int colorOfHue(int hue) {
        return Color.HSVToColor(new float[] { hue, 1f, 1f });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setBackgroundColor(colorOfHue(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            final int newColor = colorOfHue(hueSlider.getProgress());
            if (callChangeListener(newColor)) {
                color = newColor;
                persistInt(newColor);
                notifyChanged();
            }
        }
    }
}
