package unnamed;

import android.widget.RelativeLayout;

/**
 * Wraps RelativeLayout.LayoutParams that use the given width and height.
 */
public final class SizedLayoutParams extends LayoutParamsWrapper {
	
	public SizedLayoutParams(int width, int height) {
		super(new RelativeLayout.LayoutParams(width, height));
	}
}
