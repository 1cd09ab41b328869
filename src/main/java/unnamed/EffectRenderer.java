/*
 * Abstracts an effect renderer that works on an untyped view object, so callers can drive
 * creation, sizing, fading and drawing without depending on the view's concrete class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

interface EffectRenderer {
	public abstract Object createView(Context ctx);

	public abstract void resize(Object view, int width, int height);

	public abstract boolean canAttach(Object view);

	public abstract void recycle(Object view);

	public abstract boolean fadeTo(Object view, float alpha);

	public abstract boolean isDirty(Object view);

	public abstract boolean drawOn(Object view, Canvas canvas);
}
