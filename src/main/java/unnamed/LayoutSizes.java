/*
 * Reports a layout's width and height and the minimum of each.
 */
package unnamed;

public interface LayoutSizes {
	public int width();
	public int getMinWidth();
	public int height();
	public int getMinHeight();
}
