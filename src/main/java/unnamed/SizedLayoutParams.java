/*
 * Wraps new RelativeLayout parameters of the given width and height in a LayoutParamsHolder.
 */
package unnamed;

import android.widget.RelativeLayout;

public final class SizedLayoutParams extends LayoutParamsHolder {
	
	public SizedLayoutParams(int width, int height) {
		super(new RelativeLayout.LayoutParams(width, height));
	}
}
