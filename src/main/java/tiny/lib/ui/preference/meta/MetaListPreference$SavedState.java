package tiny.lib.ui.preference.meta;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * The chosen index of a MetaListPreference across a restart of its activity.
 */
class MetaListPreference$SavedState extends View.BaseSavedState
{
	public static final Parcelable.Creator CREATOR = new SavedStateCreator();

	int index;

	MetaListPreference$SavedState(Parcel source)
	{
		super(source);
		index = source.readInt();
	}

	MetaListPreference$SavedState(Parcelable superState)
	{
		super(superState);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeInt(index);
	}
}
