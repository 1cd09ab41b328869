/*
 * A plain preference row that collects the child preferences added to it and, on click, shows them
 * in a dialog holding a scrolling MetaPreferenceGroup. The dialog and the group are built on the
 * first click and then reused. accept binds each child to the same-named field of a target object
 * and forwards the target to nested acceptors.
 */
package tiny.lib.ui.preference.meta;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.ItemAcceptor;

import unnamed.LayoutParamsHolder;

public class MetaGroupPreference extends MetaPreference implements ItemAcceptor
{
	private List preferences;
	private AlertDialog dialog;
	private MetaPreferenceGroup group;

	public MetaGroupPreference(Context context) 
	{
		super(context);
		// Gives a fresh empty child list after the super constructor returns; children arrive
		// later through addView.
		notifyDependents();
	}

	public MetaGroupPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		notifyDependents();
	}

	public MetaGroupPreference(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		notifyDependents();
	}

	private void notifyDependents()
	{
		preferences = new ArrayList();
	}

	@Override
	protected View getPreferenceView()
	{
		// The list must exist before addView runs inside the super constructor, which calls this
		// method.
		preferences = new ArrayList();
		return super.getPreferenceView();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		if (child instanceof MetaPreference)
		{
			// Preferences are held back from the row layout and shown only inside the dialog.
			preferences.add((MetaPreference)child);
		}
		else
		{
			super.addView(child, index, params);
		}
	}

	@Override
	protected final void onClicked() 
	{
		// Children are moved into the group only on this first build; preferences added after it
		// do not appear in the dialog.
		if (dialog == null)
		{
			ScrollView scroll = new ScrollView(getContext());
			group = new MetaPreferenceGroup(getContext());
			group.setTitle(getTitle().toString());
			scroll.addView(group, LayoutParamsHolder.createWrapContent().getLayoutParams());
			scroll.setLayoutParams(LayoutParamsHolder.createFixed(LayoutParamsHolder.FILL_PARENT, LayoutParamsHolder.WRAP_CONTENT).getLayoutParams());
			dialog = DialogFactory.createViewDialog(scroll);
			
			for (Iterator iterator = preferences.iterator(); iterator.hasNext();)
			{
				MetaPreference preference = (MetaPreference)iterator.next();
				group.addView(preference);
				preference.requestLayout();
			}
		}
		dialog.show();
	}

	// Assigns each child preference to the target's field named after its resource id.
	@Override
	public final void accept(Object object) 
	{
		String resName;

		for (Iterator iterator = preferences.iterator(); iterator.hasNext();) 
		{
			MetaPreference preference = (MetaPreference)iterator.next();

			// A null target skips both binding and nested accept for every child.
			if (object == null) continue;

			// Any failure, such as a missing field or an id without a resource name, skips binding
			// that child; its nested accept still runs.
			try 
			{
				resName = getResources().getResourceEntryName(preference.getId());
				
				if (resName != null) 
				{
					Field field = object.getClass().getDeclaredField(resName);
					field.setAccessible(true);
					field.set(object, preference);
				}
			} 
			catch (Exception e) { }

			try 
			{
				// Nested groups bind their own children to the same target; any exception from
				// them is ignored.
				if (preference instanceof ItemAcceptor) ((ItemAcceptor)preference).accept(object);
			} 
			catch (Exception e) { continue; }
		}
	}

}
