/*
 * A checkbox preference row that also holds child preferences and shows them behind a settings
 * button. Child views that are preferences are collected instead of laid out. The settings button,
 * enabled only while the box is checked, opens either the sole dialog child's own dialog or a
 * cached dialog that hosts every collected child in a scrolling group. accept binds each child to
 * a matching field on a target object by reflection and passes the target on to nested acceptors.
 */
package tiny.lib.ui.preference.meta;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.ItemAcceptor;

import unnamed.DrawableIds;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.LayoutParamsHolder;

public class MetaCheckGroupPreference extends MetaCheckBoxPreference implements ItemAcceptor 
{
	/**
	 * Built on the first settings click that has more than one child or a child that is not a
	 * dialog preference, then reused; children are moved into it only when it is built.
	 */
	AlertDialog groupDialog;
	private View groupView;
	/**
	 * Filled by addView; it is created in getPreferenceView, which runs inside the super
	 * constructor before any child can be added.
	 */
	private List preferences;
	private View settingsButton;

	private MetaPreferenceGroup groupContainer;

	public MetaCheckGroupPreference(Context context) 
	{
		super(context);
	}

	public MetaCheckGroupPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public MetaCheckGroupPreference(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected final void onReadAttributes(AttributeSet attrs, int defStyle)
	{
		super.onReadAttributes(attrs, defStyle);
	}

	protected int getSettingsButtonResId() 
	{
		return DrawableIds.meta_preference_settings;
	}

	@Override
	protected View getPreferenceView()
	{
		// The list must exist before the first addView call, so it is created here while the row
		// view is inflated.
		preferences = new ArrayList();
		groupView = getLayoutInflater().inflate(LayoutIds.base_grouped_meta_pref, this, false);
		// Clicks on the settings button reach this class's onClick, which tells them apart from
		// other clicks by view id.
		getSettingsButton().setOnClickListener(this);
		
		// Starts disabled; onUpdateState enables it only while the box is checked.
		getSettingsButton().setEnabled(false);
		getSettingsButton().setImageResource(getSettingsButtonResId()); 
		
		return groupView;
	}

	@Override
	public void onClick(View v) 
	{
		if (v.getId() == getSettingsButton().getId())
		{
			// With exactly one dialog child, that child's own dialog opens directly and no group
			// dialog is built.
			if (preferences.size() == 1 && preferences.get(0) instanceof MetaDialogPreference)
			{
				((MetaDialogPreference)preferences.get(0)).showDialog();
			}
			else
			{
				// Only the first build reads the children list, so later children do not appear in
				// an already built dialog.
				if (groupDialog == null)
				{
					ScrollView scroll = new ScrollView(getContext());
					groupContainer = new MetaPreferenceGroup(getContext());
					groupContainer.setTitle(getTitle().toString());
					scroll.addView(groupContainer, LayoutParamsHolder.createWrapContent().getLayoutParams());
					// The scroll view fills the dialog's width and wraps its content's height.
					scroll.setLayoutParams(LayoutParamsHolder.createFixed(LayoutParamsHolder.FILL_PARENT, LayoutParamsHolder.WRAP_CONTENT).getLayoutParams());
					groupDialog = DialogFactory.createViewDialog(scroll);

					for (Iterator iterator = preferences.iterator(); iterator.hasNext();)
					{
						MetaPreference preference = (MetaPreference)iterator.next();
						groupContainer.addView(preference);
						preference.requestLayout();
					}
				}
				
				// A new show listener is attached before every show.
				groupDialog.setOnShowListener(new GroupDialogShowListener(this));
				groupDialog.show();
			}
		}
		else super.onClick(v);
	}

	protected static void emptyHook()
	{
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) 
	{
		// Preferences go into the list rather than into the row layout; they are shown only in the
		// dialog.
		if (child instanceof MetaPreference) 
		{
			preferences.add((MetaPreference)child);
		} 
		else 
		{
			super.addView(child, index, params);
		}
	}

	@Override
	protected final View getCustomView()
	{
		return null;
	}

	@Override
	protected final void onUpdateState()
	{
		super.onUpdateState();
		// Ties the settings button to the check state after each state refresh.
		getSettingsButton().setEnabled(isChecked());
	}

	@Override
	protected CheckBox getCheckBoxView()
	{
		// Looked up in the grouped layout that getPreferenceView inflates, so it needs groupView
		// to be set.
		return (CheckBox)groupView.findViewById(ViewIds.check_box);
	}

	protected ImageButton getSettingsButton()
	{
		// Looked up once and cached; the background below is set only on that first call.
		if (settingsButton == null)
		{
			settingsButton = groupView.findViewById(ViewIds.meta_settings_button);
			
			Drawable bgDrawable = getBackground();
			
			Drawable newBg;
			
			if (bgDrawable == null) newBg = getResources().getDrawable(android.R.drawable.list_selector_background);
			else
			{
				// newDrawable gives the button its own drawable instance, so its pressed state
				// does not share state with the row's background.
				newBg = bgDrawable.getConstantState().newDrawable();
			}

			// setBackground exists only from API 16; older versions take setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) 
			{
				if (Build.VERSION.SDK_INT < 16) settingsButton.setBackgroundDrawable(newBg);
				else settingsButton.setBackground(newBg);
			}
			else settingsButton.setBackground(newBg);
		}
		
		return (ImageButton)settingsButton;
	}

	@Override
	protected final void onCustomViewAdded(View customView)
	{
		super.onCustomViewAdded(customView);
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

			// getDeclaredField sees only fields declared on the exact target class; a missing
			// field, an id without a resource name or a type mismatch skips binding that child;
			// its nested accept still runs.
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
				// them is ignored and the loop goes on.
				if (preference instanceof ItemAcceptor) ((ItemAcceptor)preference).accept(object);
			} 
			catch (Exception e) { continue; }
		}
	}
}
