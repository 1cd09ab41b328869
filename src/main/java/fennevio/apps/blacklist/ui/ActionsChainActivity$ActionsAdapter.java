/*
 * Feeds a list of chain items to a ListView, one row per item. Each row shows the action type's
 * title and a preview view that the item's Action handler builds or reuses inside the row's frame.
 * Row view types are keyed by the action's registry index, so recycled rows come back holding a
 * preview of the same action.
 */
package fennevio.apps.blacklist.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fennevio.apps.blacklist.actions.Action;
import fennevio.apps.blacklist.actions.ActionRegistry;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

import java.util.List;

  final class ActionsChainActivity$ActionsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The backing list is held by reference, so changes made to it show after
     * notifyDataSetChanged.
     */
    private List adapter;

    @Override
    public final Object getItem(int index)
    {
      return getChainItem(index);
    }

    public ActionsChainActivity$ActionsAdapter(Context context, List items)
    {
      adapter = items;
      this.context = context;
      this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
      return adapter.size();
    }

    public final RawActionChainItem getChainItem(int pos)
    {
      return (RawActionChainItem) adapter.get(pos);
    }

    @Override
    public final long getItemId(int index)
    {
      return ((RawActionChainItem) adapter.get(index))._id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      ActionsChainActivity$ActionsAdapter$Holder holder =
          (ActionsChainActivity$ActionsAdapter$Holder) ActionsChainActivity$ActionsAdapter$Holder.create(ActionsChainActivity$ActionsAdapter$Holder.class,
              convertView, inflater, parent);

      RawActionChainItem item = getChainItem(position);
      Action action = ActionRegistry.getAction(item.actionType);

      holder.title.setText(item.actionType.getTitleRes());

      View cantainerView = null;
      // The existing preview, if any, is offered to the handler for reuse; only a different
      // returned view replaces the frame's children, and a null one leaves the frame empty.
      if (holder.frameContainer.getChildCount() > 0) {
        cantainerView = holder.frameContainer.getChildAt(0);
      }

      View newView = action.createPreviewView(context, item, cantainerView, holder.frameContainer);
      if (newView != cantainerView) {
        holder.frameContainer.removeAllViews();
        if (newView != null) {
          holder.frameContainer.addView(newView);
        }
      }

      return holder.itemView;
    }

    @Override
    public final int getItemViewType(int position)
    {
      int typeId = ActionRegistry.indexOf(((RawActionChainItem) adapter.get(position)).actionType);
      return typeId < 0 ? 0 : typeId + 1;  // 0 for unknown types, otherwise index + 1
    }

    @Override
    public final int getViewTypeCount()
    {
      // Slot 0 for unknown types plus one slot per ActionType value, matching the numbering in
      // getItemViewType.
      return ActionType.values().length + 1;
    }
  }
