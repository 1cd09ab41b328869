/*
 * Label text setter plus readable and writable width and height.
 */
package unnamed;

public interface SizedLabel
{
	void setLabel(String str);
	int getWidth();
	int getHeight();
	void setWidth(int width);
	void setHeight(int height);
}
