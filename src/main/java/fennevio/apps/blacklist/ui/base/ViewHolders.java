package fennevio.apps.blacklist.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import java.util.ArrayList;

import tiny.lib.misc.app.SelectionAdapter;
import tiny.lib.misc.utils.StringUtils;

/**
 * The row holders of the list screens. Each keeps itself in the tag of its row view.
 */
public final class ViewHolders
{
    private ViewHolders()
    {
    }

    /**
     * A row of generic_entry_item: title, subtitle, a date, the left (btn_advanced1) and right
     * (btn_advanced2) buttons, and a strip of sub-items (the actions of a chain). The buttons report
     * to the renderer's EntryButtonListener with the row's item.
     */
    public static class GenericEntryViewHolder implements View.OnClickListener
    {
        public final View rootView;
        public final ViewGroup container;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView dateView;
        public final ImageButton iconButton;
        public final ImageButton actionButton;

        private EntryButtonListener listener;
        private EntryFilter filter;
        private Object item;
        private int flags;
        private int state;

        public GenericEntryViewHolder(final Context context, final ViewGroup parent, final int viewType)
        {
            rootView = LayoutInflater.from(context).inflate(R.layout.generic_entry_item, parent, false);
            container = (ViewGroup) rootView.findViewById(R.id.items_container);
            titleView = (TextView) rootView.findViewById(R.id.title);
            subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
            dateView = (TextView) rootView.findViewById(R.id.date);
            iconButton = (ImageButton) rootView.findViewById(R.id.btn_advanced1);
            actionButton = (ImageButton) rootView.findViewById(R.id.btn_advanced2);

            iconButton.setOnClickListener(this);
            actionButton.setOnClickListener(this);
            // the buttons sit in a clickable row, yet the row's own click must still reach the list
            iconButton.setFocusable(false);
            actionButton.setFocusable(false);

            rootView.setTag(this);
            reset();
        }

        public GenericEntryViewHolder(final Context context, final ViewGroup parent)
        {
            this(context, parent, 0);
        }

        public final void setListener(final EntryButtonListener listener)
        {
            this.listener = listener;
        }

        @Override
        public final void onClick(final View v)
        {
            if (listener != null)
                listener.onEntryButtonClick(v, item);
        }

        /**
         * Clears what the row showed for an earlier item.
         */
        public void reset()
        {
            titleView.setText(null);
            subtitleView.setText(null);
            subtitleView.setVisibility(View.GONE);
            dateView.setText(null);
            dateView.setVisibility(View.GONE);
            iconButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

        public final void setItem(final Object item)
        {
            this.item = item;
        }

        public final Object getItem()
        {
            return item;
        }

        public final void setFlags(final int flags)
        {
            this.flags = flags;
        }

        public final int getFlags()
        {
            return flags;
        }

        /**
         * The SelectionAdapter STATE_* bits of the row: selected, activated, checked. A selected row
         * is shown activated (its background marks it), since the ListView sets each row's own
         * selected state when it lays the rows out.
         */
        public final void setState(final int state)
        {
            this.state = state;
            rootView.setActivated((state & SelectionAdapter.STATE_SELECTED) != 0);
            iconButton.setActivated((state & SelectionAdapter.STATE_ACTIVATED) != 0);
        }

        public final int getState()
        {
            return state;
        }

        public final void setFilter(final EntryFilter filter)
        {
            this.filter = filter;
        }

        public final void setTitle(final CharSequence title)
        {
            if (filter != null && title != null && !StringUtils.isEmpty(filter.text))
                titleView.setText(StringUtils.highlightText(title.toString(), filter.text, filter.color));
            else
                titleView.setText(title);
        }

        public final void setSubtitle(final CharSequence subtitle)
        {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(StringUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }

        public final void setTitleAndDescription(final CharSequence title, final CharSequence description)
        {
            setTitle(title);
            setSubtitle(description);
        }

        public final void setTextRes(final int resId)
        {
            setTitle(rootView.getContext().getString(resId));
        }

        public final void setDateTime(final CharSequence date, final String time)
        {
            dateView.setText(StringUtils.isEmpty(time) ? date : date + " " + time);
            dateView.setVisibility(View.VISIBLE);
        }

        /**
         * The left button (btn_advanced1).
         */
        public final void setIcon(final int resId)
        {
            iconButton.setImageResource(resId);
            iconButton.setVisibility(View.VISIBLE);
        }

        /**
         * The right button (btn_advanced2).
         */
        public final void setActionIcon(final int resId)
        {
            actionButton.setImageResource(resId);
            actionButton.setVisibility(View.VISIBLE);
        }

        /**
         * Shows the sub-items in a strip under the title: a drawable id as its icon, anything else
         * as its text.
         */
        public final void setSubItems(final ArrayList items)
        {
            container.removeAllViews();
            if (items == null || items.isEmpty())
            {
                container.setVisibility(View.GONE);
                return;
            }

            final Context context = rootView.getContext();
            for (final Object subItem : items)
            {
                final View view;
                if (subItem instanceof Integer)
                {
                    final ImageView image = new ImageView(context);
                    image.setImageResource((Integer) subItem);
                    view = image;
                }
                else
                {
                    final TextView text = new TextView(context);
                    text.setText(String.valueOf(subItem));
                    text.setPadding(0, 0, 8, 0);
                    view = text;
                }
                container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A row of the log screens.
     */
    public static class LogItemViewHolder extends GenericEntryViewHolder
    {
        public LogItemViewHolder(final Context context, final ViewGroup parent, final int viewType)
        {
            super(context, parent, viewType);
        }
    }

    /**
     * A row of simple_icon_layout: an icon and its title.
     */
    public static final class SimpleIconLayoutViewHolder
    {
        public final View rootView;
        public final ImageView icon;
        public final TextView text;

        private SimpleIconLayoutViewHolder(final View rootView)
        {
            this.rootView = rootView;
            icon = (ImageView) rootView.findViewById(R.id.iconView);
            text = (TextView) rootView.findViewById(R.id.title);
            rootView.setTag(this);
        }

        public static SimpleIconLayoutViewHolder inflate(final LayoutInflater inflater, final ViewGroup parent)
        {
            return new SimpleIconLayoutViewHolder(inflater.inflate(R.layout.simple_icon_layout, parent, false));
        }

        public static SimpleIconLayoutViewHolder from(final View view)
        {
            return (SimpleIconLayoutViewHolder) view.getTag();
        }
    }
}
