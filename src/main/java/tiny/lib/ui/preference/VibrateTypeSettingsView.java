package tiny.lib.ui.preference;

import android.content.Context;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.preference.VibrateType;

/**
 * Edits a VibrateType: its on switch, the number of pulses, their length and the pause. With
 * preview on, each change plays the vibration.
 */
public class VibrateTypeSettingsView extends LinearLayout implements SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener {
    private static final int MAX_COUNT = 10;
    private static final int MAX_TIME = 2000;
    private static final int TIME_STEP = 50;

    private final CheckBox enabledCheck;
    private final TextView countLabel;
    private final SeekBar countSlider;
    private final TextView pulseLabel;
    private final SeekBar pulseSlider;
    private final TextView pauseLabel;
    private final SeekBar pauseSlider;
    private boolean previewOnChange;
    private boolean updating;

    public VibrateTypeSettingsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        enabledCheck = new CheckBox(context);
        enabledCheck.setText(R.string.vibrate_type_label_enable);
        enabledCheck.setOnCheckedChangeListener(this);
        addView(enabledCheck);
        countLabel = addLabel();
        countSlider = addSlider(MAX_COUNT - 1);
        pulseLabel = addLabel();
        pulseSlider = addSlider(MAX_TIME / TIME_STEP - 1);
        pauseLabel = addLabel();
        pauseSlider = addSlider(MAX_TIME / TIME_STEP);
        setValue(new VibrateType(null));
    }

    private TextView addLabel() {
        final TextView label = new TextView(getContext());
        addView(label);
        return label;
    }

    private SeekBar addSlider(int max) {
        final SeekBar slider = new SeekBar(getContext());
        slider.setMax(max);
        slider.setOnSeekBarChangeListener(this);
        addView(slider);
        return slider;
    }

    public void setEnabledVisible(boolean visible) {
        enabledCheck.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPreviewOnChange(boolean preview) {
        previewOnChange = preview;
    }

    public void setValue(VibrateType value) {
        updating = true;
        enabledCheck.setChecked(value.enabled);
        countSlider.setProgress(value.count - 1);
        pulseSlider.setProgress(value.pulse / TIME_STEP - 1);
        pauseSlider.setProgress(value.pause / TIME_STEP);
        updating = false;
        updateLabels();
    }

    public VibrateType getValue() {
        final VibrateType value = new VibrateType(null);
        value.enabled = enabledCheck.isChecked();
        value.count = countSlider.getProgress() + 1;
        value.pulse = (pulseSlider.getProgress() + 1) * TIME_STEP;
        value.pause = pauseSlider.getProgress() * TIME_STEP;
        return value;
    }

    private void updateLabels() {
        final VibrateType value = getValue();
        countLabel.setText(getContext().getString(R.string.vibrate_type_label_repeat_count) + ": " + value.count);
        pulseLabel.setText(getContext().getString(R.string.vibrate_type_label_pulse_length) + ": " + value.pulse + " ms");
        pauseLabel.setText(getContext().getString(R.string.vibrate_type_label_pause_length) + ": " + value.pause + " ms");
    }

    private void changed() {
        if (updating)
            return;
        updateLabels();
        if (previewOnChange) {
            final VibrateType value = getValue();
            if (value.enabled)
                ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(value.buildPattern(), -1);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        changed();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        changed();
    }
}
