package tiny.lib.ui.widget;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * A button styled by a theme attribute that keeps a checked state only when it is checkable.
 */
public class ExCompoundButton extends CompoundButton {
    private final boolean checkable;

    public ExCompoundButton(final Context context, final int styleAttr, final boolean checkable) {
        super(context, null, styleAttr);
        this.checkable = checkable;
    }

    @Override
    public void toggle() {
        if (checkable)
            super.toggle();
    }
}
