/*
 * Forwards resource and string lookups to a held Android Context; formatString passes its varargs
 * to Context.getString as format arguments.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public class ContextHelper
{
    protected Context context;
    
    public ContextHelper(Context context)
    {
        this.context = context;
    }
    
    public final Resources getResources()
    {
        return context.getResources();
    }
    
    public String getString(int resId)
    {
        return context.getString(resId);
    }
    
    public final String formatString(int resId, Object...args)
    {
        return context.getString(resId, args);
    }
}
