package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fennevio.apps.blacklist.actions.ActionType;

/**
 * The action types offered when an action is added to a chain: each row shows the type's title
 * and, when descriptions are on, its description.
 */
public final class ActionTypeAdapter extends BaseAdapter
{
    private final ActionType[] types;
    private final boolean showDescriptions;
    private Context context;

    public ActionTypeAdapter(final Context context, final ActionType[] types, final boolean showDescriptions)
    {
        this.context = context;
        this.types = types;
        this.showDescriptions = showDescriptions;
    }

    /**
     * The rows are inflated with this context, e.g. the dialog's once it exists.
     */
    public void setContext(final Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return types.length;
    }

    @Override
    public Object getItem(final int position)
    {
        return position >= 0 && position < types.length ? types[position] : null;
    }

    @Override
    public long getItemId(final int position)
    {
        return types[position].typeId;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);

        final ActionType type = types[position];
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(type.titleRes);
        final TextView description = (TextView) convertView.findViewById(android.R.id.text2);
        if (showDescriptions)
        {
            description.setText(type.descRes);
            description.setVisibility(View.VISIBLE);
        }
        else
            description.setVisibility(View.GONE);
        return convertView;
    }
}
