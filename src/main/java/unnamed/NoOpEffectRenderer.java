/*
 * Renderer with no effect: it makes no view, ignores resize and recycle requests, accepts any view
 * for attaching, and reports every fade, dirty check and draw as not done.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

final class NoOpEffectRenderer implements EffectRenderer {

	@Override
	public final Object createView(Context ctx) {
		return null;
	}

	@Override
	public final void resize(Object view, int width, int height) {
	}

	@Override
	public final boolean canAttach(Object view) {
		return true;
	}

	@Override
	public final boolean isDirty(Object view) {
		return false;
	}

	@Override
	public final boolean drawOn(Object view, Canvas canvas) {
		return false;
	}

	@Override
	public final void recycle(Object view) {
	}

	@Override
	public final boolean fadeTo(Object view, float alpha) {
		return false;
	}
}
