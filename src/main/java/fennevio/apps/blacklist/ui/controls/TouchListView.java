package fennevio.apps.blacklist.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to another place: a touch on the right edge of a row (its
 * grabber strip) picks the row up once the finger moves, so a tap there still reaches the row's
 * button, and where the finger is lifted the DropListener is told the row's old and new position.
 */
public class TouchListView extends ListView
{
    private DropListener dropListener;
    private int dragPosition = INVALID_POSITION;
    private final int grabberWidth;
    private final int touchSlop;
    private boolean dragging;
    private float downY;

    public TouchListView(final Context context)
    {
        this(context, null);
    }

    public TouchListView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        grabberWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setDropListener(final DropListener listener)
    {
        dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            dragging = false;
            downY = ev.getY();
            dragPosition = dropListener != null && ev.getX() >= getWidth() - grabberWidth
                    ? pointToPosition((int) ev.getX(), (int) ev.getY()) : INVALID_POSITION;
        }
        if (startsDrag(ev))
            return dragging = true;
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startsDrag(final MotionEvent ev)
    {
        return dragPosition != INVALID_POSITION && ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev)
    {
        if (!dragging && startsDrag(ev))
        {
            // The list itself had the touch-down (no button under the finger): it lets go of it.
            dragging = true;
            final MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!dragging)
            return super.onTouchEvent(ev);

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target == INVALID_POSITION)
                    target = ev.getY() < 0 ? 0 : getCount() - 1;
                final int from = dragPosition;
                dragPosition = INVALID_POSITION;
                dragging = false;
                if (target != from && dropListener != null)
                    dropListener.onItemMoved(from, target);
                break;

            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                dragging = false;
                break;
        }
        return true;
    }
}
