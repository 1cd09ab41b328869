/*
 * Wraps FrameLayout layout params of the given width and height in a LayoutParamsHolder.
 */
package unnamed;

import android.widget.FrameLayout;

public final class FrameLayoutSpec extends LayoutParamsHolder {

	public FrameLayoutSpec(int w, int h) {
		super(new FrameLayout.LayoutParams(w, h));
	}
}
