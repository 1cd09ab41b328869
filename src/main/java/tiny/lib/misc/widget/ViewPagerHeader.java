package tiny.lib.misc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of page titles above a ViewPager: the title of the shown page in the active colour,
 * the others in the inactive one, a tab mark under the shown page that follows the scrolling,
 * and a bar along the bottom. A tap on a title is passed to the OnHeaderClickListener.
 */
public class ViewPagerHeader extends LinearLayout implements View.OnClickListener
{
    private final Paint paint = new Paint();
    private OnHeaderClickListener listener;
    private int activeTextColor = Color.WHITE;
    private int inactiveTextColor = Color.GRAY;
    private int tabColor = Color.WHITE;
    private int displayedPage;
    private int scrollPage;
    private float scrollOffset;
    private boolean tabVisible = true;
    private boolean bottomBarVisible = true;
    private boolean topShadowVisible;

    public ViewPagerHeader(final Context context)
    {
        super(context);
        init();
    }

    public ViewPagerHeader(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public final void setOnHeaderClickListener(final OnHeaderClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Adds the title of the next page.
     */
    public final void addTitle(final String title)
    {
        final TextView view = new TextView(getContext());
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 12, 8, 12);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        updateColors();
    }

    @Override
    public final void onClick(final View v)
    {
        if (listener != null)
            listener.onHeaderClick(indexOfChild(v));
    }

    public final void setDisplayedPage(final int position)
    {
        displayedPage = position;
        scrollPage = position;
        scrollOffset = 0;
        updateColors();
        invalidate();
    }

    /**
     * Moves the tab mark while the pager scrolls: offset is the part of the way to the next page.
     */
    public final void updateScroll(final int position, final float offset)
    {
        scrollPage = position;
        scrollOffset = offset;
        invalidate();
    }

    public final void setActiveTextColor(final int color)
    {
        activeTextColor = color;
        updateColors();
    }

    public final void setInActiveTextColor(final int color)
    {
        inactiveTextColor = color;
        updateColors();
    }

    public final void setTabColor(final int color)
    {
        tabColor = color;
        invalidate();
    }

    public final void setFadingEdgeColor(final int color)
    {
        setBackgroundColor(color);
    }

    public final void setTopShadowVisible(final boolean visible)
    {
        topShadowVisible = visible;
        invalidate();
    }

    public final void setBottomBarVisible(final boolean visible)
    {
        bottomBarVisible = visible;
        invalidate();
    }

    public final void setTabVisible(final boolean visible)
    {
        tabVisible = visible;
        invalidate();
    }

    private void updateColors()
    {
        for (int i = 0; i < getChildCount(); i++)
            ((TextView) getChildAt(i)).setTextColor(i == displayedPage ? activeTextColor : inactiveTextColor);
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        paint.setColor(tabColor);

        if (topShadowVisible)
        {
            paint.setAlpha(64);
            canvas.drawRect(0, 0, width, 2, paint);
            paint.setAlpha(255);
        }

        if (bottomBarVisible)
            canvas.drawRect(0, height - 2, width, height, paint);

        final int count = getChildCount();
        if (tabVisible && count > 0)
        {
            final float tabWidth = (float) width / count;
            final float left = (scrollPage + scrollOffset) * tabWidth;
            canvas.drawRect(left, height - 6, left + tabWidth, height, paint);
        }
    }
}
