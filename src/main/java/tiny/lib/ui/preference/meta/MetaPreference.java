/*
 * A clickable vertical LinearLayout that renders one settings row (title, summary and an optional
 * custom widget) and holds a single untyped value. The constructor inflates the row through the
 * overridable getPreferenceView, reads title, summary and background attributes, then lets
 * subclasses supply a default value, a custom view and extra attributes. Value changes go through
 * updateValue, which a ChangeValidator may veto, and state changes push updates to each registered
 * dependent through its DependencyBinder. Clicks run onClicked before any PreferenceClickListener.
 */
package tiny.lib.ui.preference.meta;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tiny.lib.misc.utils.StringUtils;

import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.LayoutParamsHolder;

public class MetaPreference extends LinearLayout implements View.OnClickListener
{
	public final static DependencyBinder DEFAULT_DEPENDENCY = new DefaultDependencyBinder();
	private ChangeValidator changeValidator;
	private PreferenceClickListener clickListener;
	private TextView titleView;
	private TextView summaryView;
	private LinearLayout customViewContainer;
	private View customView;
	/**
	 * Each entry pairs this preference with a dependent view and the binder that updates it.
	 */
	private List dependencies;
	private View preferenceView;
	private LayoutInflater inflater;
	private Object value;
	private PreferenceChangedListener preferenceChangedListener;
	/**
	 * When set, visibility is read from and applied to this group instead of the row itself.
	 */
	private ViewGroup wrapper;

	public MetaPreference(Context paramContext) 
	{
		super(paramContext);
		init(null, 0);
	}

	public MetaPreference(Context paramContext, AttributeSet paramAttributeSet) 
	{
		super(paramContext, paramAttributeSet);
		init(paramAttributeSet, 0);
	}

	public MetaPreference(Context paramContext, AttributeSet paramAttributeSet, int defStyle) 
	{
		super(paramContext, paramAttributeSet, defStyle);
		init(paramAttributeSet, defStyle);
	}

	private void init(AttributeSet paramAttributeSet, int defStyle) 
	{
		// Must exist before any path that calls notifyDependents, including the end of this
		// method.
		dependencies = new ArrayList();
		// Runs during construction, so subclass overrides see only fields they set themselves
		// inside it.
		preferenceView = getPreferenceView();
		
		setOrientation(VERTICAL);
		setClickable(true);
		super.setOnClickListener(this);
		
		// The list selector is the default only when no background came from the style.
		if (getBackground() == null) setBackgroundResource(android.R.drawable.list_selector_background);
		
		addView(preferenceView, LayoutParamsHolder.createWeighted(LayoutParamsHolder.MATCH_PARENT, LayoutParamsHolder.MATCH_PARENT).getLayoutParams());
		
		titleView = (TextView)findViewById(ViewIds.tv_title);
		summaryView = (TextView)findViewById(ViewIds.tv_summary);
		
		summaryView.setPadding(7, 0, 0, 0);
		customViewContainer = (LinearLayout)findViewById(ViewIds.pref_custom_view);
		
		if (paramAttributeSet != null) 
		{
			TypedArray textAttr = tiny.lib.ui.widget.StyleApplier.obtainAttribute(getContext(), paramAttributeSet, android.R.attr.text);
			
			if (textAttr != null)
			{
				// Title is read after text, so android:title wins when both are set.
				if (textAttr.hasValue(0)) setTitle(textAttr.getString(0));
				textAttr.recycle();
			}
			
			TypedArray titleAttr = tiny.lib.ui.widget.StyleApplier.obtainAttribute(getContext(), paramAttributeSet, android.R.attr.title);
			
			if (titleAttr != null)
			{
				if (titleAttr.hasValue(0)) setTitle(titleAttr.getString(0));
				titleAttr.recycle();
			}
			
			TypedArray hintAttr = tiny.lib.ui.widget.StyleApplier.obtainAttribute(getContext(), paramAttributeSet, android.R.attr.hint);
			
			if (hintAttr != null)
			{
				// Summary is read after hint, so android:summary wins when both are set.
				if (hintAttr.hasValue(0)) setSummary(hintAttr.getString(0));
				hintAttr.recycle();
			}
			
			TypedArray summaryAttr = tiny.lib.ui.widget.StyleApplier.obtainAttribute(getContext(), paramAttributeSet, android.R.attr.summary);
			
			if (summaryAttr != null)
			{
				if (summaryAttr.hasValue(0)) setSummary(summaryAttr.getString(0));
				summaryAttr.recycle();
			}
			
			TypedArray bgAttr = tiny.lib.ui.widget.StyleApplier.obtainAttribute(getContext(), paramAttributeSet, android.R.attr.background);
			
			if (bgAttr != null)
			{
				// A background value that is not a resource falls back to the list selector.
				if (bgAttr.hasValue(0)) setBackgroundResource(bgAttr.getResourceId(0, android.R.drawable.list_selector_background));
				bgAttr.recycle();
			}
		}
		// Default value, custom view and subclass attributes are read before the custom view is
		// added, so onReadAttributes can still configure it.
		value = getDefaultValue();
		
		customView = getCustomView();
		
		onReadAttributes(paramAttributeSet, defStyle);
		
		if (customView != null) 
		{
			customViewContainer.addView(customView, LayoutParamsHolder.createWeighted(LayoutParamsHolder.WRAP_CONTENT, LayoutParamsHolder.WRAP_CONTENT).setGravity(17).getLayoutParams());
			customViewContainer.setVisibility(VISIBLE);
			
			onCustomViewAdded(customView);
		}
		
		notifyDependents();
	}
	
	public void setWidgetVisible(boolean visible)
	{
		customViewContainer.setVisibility(visible ? VISIBLE : GONE);
	}
	
	public final void addDependency(View dependent, DependencyBinder binder) 
	{
		dependencies.add(new Dependency(this, dependent, binder));
		// Refreshing at once brings the new dependent into line with the current state.
		refreshState();
	}

	public CharSequence getSummary()
	{
		return summaryView.getText();
	}

	public void setSummary(CharSequence summary)
	{
		// An empty or null summary hides the summary view so the row holds only the title.
		if (StringUtils.isEmpty(summary))
		{
			summaryView.setVisibility(GONE);
		}
		else
		{
			summaryView.setVisibility(VISIBLE);
		}
		summaryView.setText(summary);
	}

	public void setSummary(int summary)
	{
		// Zero or negative ids clear the summary.
		if (summary > 0)
		{
			setSummary(getContext().getString(summary));
			return;
		}
		setSummary(null);
	}

	public CharSequence getTitle() 
	{
		return titleView.getText();
	}

	public void setTitle(CharSequence title) 
	{
		titleView.setText(title);
	}

	public void setTitle(int title)
	{
		// Zero or negative ids clear the title.
		if (title > 0)
		{
			setTitle(getContext().getString(title));
			return;
		}
		setTitle(null);
	}

	public void setOnPreferenceChangeListener(ChangeValidator onPreferenceChangeListener)
	{
		changeValidator = onPreferenceChangeListener;
	}

	public void setOnPreferenceChangedListener(PreferenceChangedListener onPreferenceChangingListener)
	{
		preferenceChangedListener = onPreferenceChangingListener;
	}

	public void setOnPreferenceClickListener(PreferenceClickListener preferenceClickListener)
	{
		clickListener = preferenceClickListener;
	}

	@Override
	public void setEnabled(boolean enabled) 
	{
		super.setEnabled(enabled);
		
		preferenceView.setEnabled(enabled);
		
		summaryView.setEnabled(enabled);
		titleView.setEnabled(enabled);

		for (int i = 0; i < customViewContainer.getChildCount(); i++) customViewContainer.getChildAt(i).setEnabled(enabled);
		
		notifyDependents();
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		// Row clicks must go through setOnPreferenceClickListener; init registers itself through
		// super.setOnClickListener instead.
		throw new RuntimeException("You can't set on click listener on the " + getClass().getSimpleName());
	}
	
	protected LayoutInflater getLayoutInflater() 
	{
		if (inflater != null) return inflater;
		
		inflater = LayoutInflater.from(getContext());
		
		return inflater;
	}

	protected View getPreferenceView() 
	{
		return getLayoutInflater().inflate(LayoutIds.base_meta_pref, this, false);
	}
	
	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
		refreshState();
		notifyDependents();
	}

	@Override
	public int getVisibility() 
	{
		// Keeps visibility answers consistent with setVisibility when a wrapper is set.
		return wrapper != null ? wrapper.getVisibility() : super.getVisibility();
	}

	@Override
	public void setVisibility(int visibility) 
	{
		if (wrapper != null)
		{
			if (wrapper.getVisibility() != visibility)
			{
				wrapper.setVisibility(visibility);
			}
		}
		else if (super.getVisibility() != visibility) 
		{
			super.setVisibility(visibility);
		}
		// Dependents are notified even when visibility did not change.
		notifyDependents();
	}

	protected final void refreshState()
	{
		onUpdateState();
		// The custom view hook runs again on every refresh, not only when the view is added.
		onCustomViewAdded(customView);
		notifyDependents();
	}

	protected Object getDefaultValue()
	{
		return null;
	}

	protected View getCustomView()
	{
		return null;
	}

	protected void onReadAttributes(AttributeSet paramAttributeSet, int paramInt) 
	{
	}

	protected void onUpdateState()
	{
	}

	protected void onClicked() 
	{
	}

	protected void onCustomViewAdded(View paramView) 
	{
	}

	private void notifyDependents()
	{
		for (Iterator iterator = dependencies.iterator(); iterator.hasNext();)
		{
			Dependency dependency = (Dependency)iterator.next();
			dependency.binder.update(this, dependency);
		}
	}

	/**
	 * Called by subclasses for user changes; a rejected change leaves the value and the listener
	 * untouched.
	 */
	protected final void updateValue(Object value)
	{
		boolean changingAllowed = true;

		if (changeValidator != null) changingAllowed = changeValidator.accept();

		if (changingAllowed) 
		{
			// setValue notifies dependents twice: once through refreshState and once directly.
			setValue(value);

			// Fires only after the new value has been stored and dependents updated.
			if (preferenceChangedListener != null) preferenceChangedListener.onPreferenceChanged();
		}
	}

	protected void setValueDontListen(Object paramObject)
	{
		// Like setValue but dependents are notified once, through refreshState.
		value = paramObject;
		refreshState();
	}

	@Override
	public void onClick(View view)
	{
		// The subclass reaction runs first, so the listener sees any state it changed.
		onClicked();

		if (clickListener != null)
		{
			PreferenceClickListener listener = clickListener;
			listener.onPreferenceClick(this);
		}
	}

	public void setWrapper(ViewGroup viewGroup)
	{
		wrapper = viewGroup;
	}

	
}
