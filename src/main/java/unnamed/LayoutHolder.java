/*
 * Lazily created singleton that picks the layout sizes once, from the device orientation at
 * creation time.
 */
package unnamed;

import android.content.Context;

public final class LayoutHolder {
	private static LayoutHolder instance = null;
	private final Context context;
	private LayoutSizes layout;
	
	private LayoutHolder(Context context) {
		this.context = context;
		// Orientation 1, Android's portrait value, selects type 11 (320 by 480); any other value
		// selects type 10.
		this.layout = new TypedLayoutSizes(
				((context.getResources().getConfiguration().orientation == 1) ?
						11 : 10));
	}
	
	/**
	 * The first call creates the instance from the application context.
	 */
	public static LayoutHolder getInstance() {
		if (instance == null) {
			instance = new LayoutHolder(AppContext.getContext());
		}
		return instance;
	}

	public final LayoutSizes getLayout() {
		return layout;
	}
}
