package tiny.lib.ui.preference.meta;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A row that shows the chosen entry; a click opens the list of entries (android:entries). The
 * value is the Integer index of the chosen entry.
 */
public class MetaListPreference extends MetaDialogPreference
{
	protected String[] entries;
	protected String[] defaultEntries;
	/**
	 * The index picked in the open dialog, and whether one was picked.
	 */
	protected int selectedIndex;
	protected boolean valueChanged;
	private TextView entryView;

	public MetaListPreference(Context context)
	{
		super(context);
	}

	public MetaListPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MetaListPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onReadAttributes(AttributeSet attrs, int defStyle)
	{
		super.onReadAttributes(attrs, defStyle);
		TypedArray entriesAttr = tiny.lib.ui.widget.StyleApplier.obtainAttribute(getContext(), attrs, android.R.attr.entries);
		if (entriesAttr.hasValue(0))
			defaultEntries = getResources().getStringArray(entriesAttr.getResourceId(0, 0));
		entriesAttr.recycle();
		setEntries(defaultEntries);
	}

	public void setEntries(String[] entries)
	{
		this.entries = entries != null ? entries : new String[0];
		refreshState();
	}

	@Override
	protected Object getDefaultValue()
	{
		return 0;
	}

	@Override
	protected View getCustomView()
	{
		if (entryView == null)
			entryView = new TextView(getContext());
		return entryView;
	}

	public int getIndex()
	{
		return (Integer) getValue();
	}

	public void setIndex(int index)
	{
		setValue(index);
	}

	public int getInt()
	{
		return getIndex();
	}

	public void setInt(int value)
	{
		setIndex(value);
	}

	@Override
	protected void onUpdateState()
	{
		final int index = getIndex();
		((TextView) getCustomView()).setText(entries != null && index >= 0 && index < entries.length ? entries[index] : "");
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		selectedIndex = getIndex();
		valueChanged = false;
		builder.setSingleChoiceItems(entries, selectedIndex, new EntrySelectedListener(this));
		builder.setPositiveButton(null, null);
		builder.setMessage(null);
	}

	@Override
	protected boolean alwaysRecreateDialog()
	{
		return true;
	}

	@Override
	protected View createDialogView(Context context)
	{
		return null;
	}

	@Override
	protected void notifyDependents()
	{
		refreshState();
	}

	@Override
	protected void onDialogClosed(boolean isPositiveResult)
	{
		if (isPositiveResult && valueChanged)
			updateValue(selectedIndex);
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		final MetaListPreference$SavedState state = new MetaListPreference$SavedState(super.onSaveInstanceState());
		state.index = getIndex();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		if (!(state instanceof MetaListPreference$SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}
		final MetaListPreference$SavedState saved = (MetaListPreference$SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setValueDontListen(saved.index);
	}
}
