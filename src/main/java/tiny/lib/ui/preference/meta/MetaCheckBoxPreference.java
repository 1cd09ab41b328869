package tiny.lib.ui.preference.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A row with a check box; a click on the row toggles it. The value is a Boolean.
 */
public class MetaCheckBoxPreference extends MetaPreference
{
	private CheckBox checkBox;

	public MetaCheckBoxPreference(Context context)
	{
		super(context);
	}

	public MetaCheckBoxPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MetaCheckBoxPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Built on first use, from the superclass constructor; the row takes the clicks.
	 */
	protected CheckBox getCheckBoxView()
	{
		if (checkBox == null)
		{
			checkBox = new CheckBox(getContext());
			checkBox.setClickable(false);
			checkBox.setFocusable(false);
		}
		return checkBox;
	}

	@Override
	protected View getCustomView()
	{
		return getCheckBoxView();
	}

	@Override
	protected Object getDefaultValue()
	{
		return Boolean.FALSE;
	}

	public boolean isChecked()
	{
		return Boolean.TRUE.equals(getValue());
	}

	public void setChecked(boolean checked)
	{
		setValue(checked);
	}

	@Override
	protected void onUpdateState()
	{
		getCheckBoxView().setChecked(isChecked());
	}

	@Override
	protected void onClicked()
	{
		updateValue(!isChecked());
	}
}
