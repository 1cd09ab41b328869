/*
 * Adds margin setters to a layout-params holder whose params are ViewGroup.MarginLayoutParams, as
 * the constructor's parameter type requires. Each setter writes pixel margin fields on the held
 * object and returns this for chaining.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class MarginLayoutParamsBuilder extends LayoutParamsHolder
{

    public MarginLayoutParamsBuilder(ViewGroup.MarginLayoutParams marginLayoutParams)
    {
        super(marginLayoutParams);
    }

    /**
     * Returns the base builder type, so later chained calls reach only LayoutParamsHolder
     * methods.
     */
    public final LayoutParamsHolder setMargins(int left, int top, int right, int bottom)
    {
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = left;
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = top;
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin = right;
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin = bottom;
        return this;
    }

    public final LayoutParamsHolder setLeftMargin(int left)
    {
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = left;
        return this;
    }

    public final LayoutParamsHolder setRightMargin(int right)
    {
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin = right;
        return this;
    }
}
