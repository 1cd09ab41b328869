package tiny.lib.misc.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import unnamed.ContextHelper;

/**
 Class for holding list view item state. The holder is stored in the tag of the item's view.
 <br/><h1>Example</h1><br/>
 Implementation:
 <pre>
 private static class Holder extends ListItemHolder {

 private final TextView text;

 public Holder(View convertView) {
 super(convertView);

 text = (TextView) findViewById(R.id.id1);
 }
 }
 </pre>
 Usage:

 <pre>
 @Override
 public View getView(int position, View convertView, ViewGroup parent) {

 Holder holder = (Holder) create(Holder.class, convertView, parent.getContext(), parent, R.layout.some_layout);

 holder.text.setText(getItem(position).toString());

 return holder.itemView;
 }
 </pre>

 */
public class ListItemHolder extends ContextHelper {
    public final View itemView;

    public ListItemHolder(View itemView) {
        super(itemView.getContext());
        this.itemView = itemView;
        // The tag is what lets create and getHolder find this holder again on a recycled view.
        itemView.setTag(this);
    }

    /**
     * @param noId the identifier of the view.
     * @return The view if found or null otherwise.
     */
    public final View findViewById(int noId) {
        return itemView.findViewById(noId);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE also frees the view's layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the text of a text view and shows it if the text has at least one character, hides it (GONE) otherwise.
     */
    public static void setTextOrHide(TextView view, CharSequence txt) {
        if (view != null) {
            // Null and empty text both hide the view, and the old text stays set while it is
            // hidden.
            if (txt != null && txt.length() != 0) {
                view.setText(txt);
                setVisible(view, true);
            } else {
                setVisible(view, false);
            }
        }
    }

    /**
     * Sets the text of a text view and shows it if the res id is not 0, hides it (GONE) otherwise.
     *
     * @param res string resource
     */
    public static void setTextResOrHide(TextView view, int res) {
        if (view != null) {
            if (res == 0) {
                setVisible(view, false);
            } else {
                view.setText(res);
                setVisible(view, true);
            }
        }
    }

    /**
     * Same as the overload below, but always inflates R.layout.actions_chain_list_item.
     */
    public static ListItemHolder create(Class clss, View convertView, LayoutInflater layoutInflater, ViewGroup parent) {
        // The tag is read before any inflation. A recycled view keeps its existing holder, which
        // is not checked against clss.
        Object h = (convertView == null ? null : convertView.getTag());

        //layout inflation is expensive:
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.actions_chain_list_item, parent, false);
        }

        try {
            if (h == null) {
                // clss needs an accessible constructor taking exactly one View; any reflection
                // failure is rethrown as RuntimeException.
                // The holders are package-private classes of other packages.
                java.lang.reflect.Constructor constructor = clss.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                h = constructor.newInstance(convertView);
            }

            assert convertView != null;
            convertView.setTag(h);

        } catch (Exception e) {
            throw new RuntimeException("Error inflating ExViewHolder", e);
        }

        // Throws ClassCastException if the view's tag holds some other object.
        return (ListItemHolder) h;
    }

    public static ListItemHolder create(Class clss, View convertView, Context context, ViewGroup parent, int res) {
        Object h = (convertView == null ? null : convertView.getTag());

        //layout inflation is expensive:
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(res, parent, false);
        }

        try {
            if (h == null) {
                // The holders are package-private classes of other packages.
                java.lang.reflect.Constructor constructor = clss.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                h = constructor.newInstance(convertView);
            }

            assert convertView != null;
            convertView.setTag(h);

        } catch (Exception e) {
            throw new RuntimeException("Error inflating ExViewHolder", e);
        }

        return (ListItemHolder) h;
    }

    /**
     * Returns the holder stored on a item's view
     *
     * @param itemView view holding the holder in its tag
     * @return holder
     */
    public static ListItemHolder getHolder(View itemView) {
        final Object tag = itemView.getTag();

        // A view without a tag fails at once with NullPointerException rather than returning null.
        if (tag == null)
            throw new NullPointerException("View does not have holder in tag");

        return (ListItemHolder) tag;
    }
}
