/*
 * Parcelable creator that rebuilds MetaListPreference$SavedState objects from a parcel and creates
 * empty arrays of them.
 */
package tiny.lib.ui.preference.meta;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		return new MetaListPreference$SavedState(parcel);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new MetaListPreference$SavedState[size];
	}
}
