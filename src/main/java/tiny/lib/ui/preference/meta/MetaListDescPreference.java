/*
 * A list preference whose dialog shows each entry as a title with a description and a radio
 * button, instead of the plain list. Descriptions come from the array named by the entryValues
 * attribute. Each time the dialog is prepared, the entries and descriptions are paired into
 * DescribedEntry items and shown through a shared renderer, and the stored int is the selected
 * index.
 */
package tiny.lib.ui.preference.meta;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.ArrayList;

import tiny.lib.misc.app.ObjectListAdapter;

public class MetaListDescPreference extends MetaListPreference 
{
	private String[] entryDescriptions;
	private MetaListDescPreference$EntryItemRenderer renderer;
	private ObjectListAdapter adapter;

	public MetaListDescPreference(Context context) 
	{
		super(context);
	}

	public MetaListDescPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public MetaListDescPreference(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected final void onReadAttributes(AttributeSet attrs, int defStyle) 
	{
		super.onReadAttributes(attrs, defStyle);
		
		// The entryValues attribute is read as the array of descriptions, one per entry.
		TypedArray entryValues = tiny.lib.ui.widget.StyleApplier.obtainAttribute(getContext(), attrs, android.R.attr.entryValues);
		
		if (entryValues != null)
		{
			if (entryValues.hasValue(0)) setEntriesDescription(entryValues.getResourceId(0, 0));
			entryValues.recycle();
		}
	}

	private void setEntriesDescription(int arrayId)
	{
		if (arrayId != 0)
		{
	        // A non-zero id loads the string array; a zero id falls back to defaultEntries.
	        setEntriesDescription(getResources().getStringArray(arrayId));
	    }
		else
		{
	        setEntriesDescription(defaultEntries);
	    }
	}

	private void setEntriesDescription(String[] entryDescriptions)
	{
		if (entryDescriptions != null)
		{
	        // A null array leaves the descriptions unchanged and resets the entries to
	        // defaultEntries.
	        this.entryDescriptions = entryDescriptions;
	    }
		else
		{
	        setEntries(defaultEntries);
	    }
	}

	@Override
	protected final void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
	    // Both inherited fields are reset each time the dialog is prepared, which is before every
	    // build.
	    selectedIndex = getIndex();
		valueChanged = false;
		
		String title;
		String summary;

		ArrayList pairs = new ArrayList();

	    // For example, three entries and two descriptions give a third row with an empty summary.
	    for (int i = 0; i < entries.length;i++) 
	    {
	        title = entries[i];

	        // Entries with no description (none set, or beyond its length) get an empty summary.
	        if (entryDescriptions != null && entryDescriptions.length > i)
	        {
	            summary = entryDescriptions[i];
	        }
	        else summary = "";

	        pairs.add(new DescribedEntry(title, summary));
	    }

		Context context = getContext();
		MetaListDescPreference$EntryItemRenderer renderer;
	
		// The renderer is created once and kept; the adapter is rebuilt with fresh pairs each
		// time.
		if (this.renderer == null)
		{
		    this.renderer = new MetaListDescPreference$EntryItemRenderer(this);
		}
		
		renderer = this.renderer;
		adapter = new ObjectListAdapter(context, pairs, 1, renderer);
		
	    // load array of list entries into dialog.
	    builder.setSingleChoiceItems(adapter, getIndex(), new EntrySelectedListener(this));
	    builder.setNegativeButton(null, null);
	    builder.setPositiveButton(null, null);
	    builder.setNegativeButton(null, null);
	    // Clears the OK/Cancel buttons and the summary message that showDialog set before calling
	    // this hook, leaving only the list.
	    builder.setMessage(null);
	}

	
	@Override
	public int getInt() 
	{
		// The int value of this preference is the selected index.
		return getIndex();
	}

	@Override
	public void setInt(int value) 
	{
		setIndex(value);
	}
}
