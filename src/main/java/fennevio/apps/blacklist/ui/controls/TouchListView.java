package fennevio.apps.blacklist.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to another place: a touch on the right edge of a row (its
 * grabber strip) picks the row up, and where the finger is lifted the DropListener is told the
 * row's old and new position.
 */
public class TouchListView extends ListView
{
    private DropListener dropListener;
    private int dragPosition = INVALID_POSITION;
    private final int grabberWidth;

    public TouchListView(final Context context)
    {
        this(context, null);
    }

    public TouchListView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        grabberWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public final void setDropListener(final DropListener listener)
    {
        dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev)
    {
        if (dropListener != null && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - grabberWidth)
        {
            dragPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (dragPosition != INVALID_POSITION)
                return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev)
    {
        if (dragPosition == INVALID_POSITION)
            return super.onTouchEvent(ev);

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target == INVALID_POSITION)
                    target = ev.getY() < 0 ? 0 : getCount() - 1;
                final int from = dragPosition;
                dragPosition = INVALID_POSITION;
                if (target != from && dropListener != null)
                    dropListener.onItemMoved(from, target);
                break;

            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                break;
        }
        return true;
    }
}
