package tiny.lib.ui.preference.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A row that shows a number; a click opens a dialog with a slider from min to max. The value is
 * an Integer.
 */
public class MetaSliderPreference extends MetaDialogPreference
{
	private int min;
	private int max;
	private TextView positionView;
	private SeekBar slider;

	public MetaSliderPreference(Context context)
	{
		super(context);
	}

	public MetaSliderPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MetaSliderPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected Object getDefaultValue()
	{
		return 0;
	}

	@Override
	protected View getCustomView()
	{
		if (positionView == null)
			positionView = new TextView(getContext());
		return positionView;
	}

	public int getPosition()
	{
		return (Integer) getValue();
	}

	public void setPosition(int position)
	{
		setValue(position);
	}

	public void setMin(int min)
	{
		this.min = min;
	}

	public void setMax(int max)
	{
		this.max = max;
	}

	@Override
	protected void onUpdateState()
	{
		((TextView) getCustomView()).setText(String.valueOf(getPosition()));
	}

	@Override
	protected boolean alwaysRecreateDialog()
	{
		return true;
	}

	@Override
	protected View createDialogView(Context context)
	{
		slider = new SeekBar(context);
		slider.setMax(max - min);
		slider.setProgress(getPosition() - min);
		return slider;
	}

	@Override
	protected void notifyDependents()
	{
		refreshState();
	}

	@Override
	protected void onDialogClosed(boolean isPositiveResult)
	{
		if (isPositiveResult)
			updateValue(slider.getProgress() + min);
	}
}
