/*
 * Builds LinearLayout.LayoutParams, adding chained gravity and weight setters to the inherited
 * margin setters. The casts in those setters hold because the constructor hands the superclass a
 * LinearLayout.LayoutParams.
 */
package unnamed;

import android.widget.LinearLayout;

public final class LinearLayoutParamsBuilder extends MarginLayoutParamsBuilder
{
    public LinearLayoutParamsBuilder(int w, int h)
    {
        super(new LinearLayout.LayoutParams(w, h));
    }

    public final LinearLayoutParamsBuilder setGravity(int value)
    {
        ((LinearLayout.LayoutParams) getLayoutParams()).gravity = value;
        return this;
    }
    
    public final LinearLayoutParamsBuilder setWeight(float value)
    {
        ((LinearLayout.LayoutParams) getLayoutParams()).weight = value;
        return this;
    }
}
