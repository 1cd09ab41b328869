package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

final class EdgeEffectDelegate implements EffectRenderer {
    @Override
    public final Object createView(Context context) {
        return new EdgeEffect(context);
    }

    @Override
    public final void resize(Object obj, int i, int i2) {
        ((EdgeEffect) obj).setSize(i, i2);
    }

    @Override
    public final boolean canAttach(Object obj) {
        return ((EdgeEffect) obj).isFinished();
    }

    @Override
    public final void recycle(Object obj) {
        ((EdgeEffect) obj).finish();
    }

    @Override
    public final boolean fadeTo(Object obj, float f) {
        ((EdgeEffect) obj).onPull(f);
        return true;
    }

    @Override
    public final boolean isDirty(Object obj) {
        EdgeEffect edgeEffect = (EdgeEffect) obj;
        edgeEffect.onRelease();
        return edgeEffect.isFinished();
    }

    @Override
    public final boolean drawOn(Object obj, Canvas canvas) {
        return ((EdgeEffect) obj).draw(canvas);
    }
}
