/*
 * Tabbed contact picker on a ViewPager, with each tab a ContactsPickerFragment set up by
 * picker_type and multi_choice arguments. Intent extras choose single or multi choice and whether
 * the specials and groups tabs appear. The add, select-all and cancel buttons act on the fragment
 * of the current page, and the button bar shows only in multi-choice mode. Back clears a non-empty
 * search before it leaves the screen.
 */
package fennevio.apps.blacklist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BaseFragmentActivity;
import tiny.lib.misc.widget.ViewPagerHeader;
import fennevio.apps.blacklist.ui.fragments.ContactsPickerFragment;

import tiny.lib.misc.utils.StringUtils;

import unnamed.Logger;

@unnamed.ContentLayout("R.layout.contacts_picker")
public class ContactsPickerActivity extends BaseFragmentActivity
{
	/**
	 * Defaults used when there is no intent: multi choice with the specials tab shown.
	 */
	private boolean singleChoice = false;
	private boolean showSpecials = true;
	
	@unnamed.InjectView("R.id.pager")
	ViewPager viewPager;
	
	@unnamed.InjectView("R.id.pager_header")
	ViewPagerHeader pagerHeader;
	
	@unnamed.InjectView("R.id.btn_add")
	private Button addButton;
	
	@unnamed.InjectView("R.id.btn_select_all")
	private Button selectAllButton;
	
	@unnamed.InjectView("R.id.btn_cancel")
	private Button cancelButton;
	
	@unnamed.InjectView("R.id.btn_bar")
	private ViewGroup buttonBar;
	
	private ContactsPickerPagerAdapter pagerAdapter;
	
	/**
	 * The specials tab defaults to shown. The groups tab depends on EXTRA_SHOW_GROUPS, which is
	 * set here.
	 */
	public static Intent createIntent(final Context context, final boolean multiChoice)
	{
		final Intent intent = new Intent(context, tiny.lib.misc.App.resolveClass(ContactsPickerActivity.class));
		
		intent.putExtra("multi_choice", multiChoice);
		// show_specials is not set here, so onCreate falls back to showing the specials tab.
		intent.putExtra("EXTRA_SHOW_GROUPS", true);
		
		return intent;
	}
	
	public static Intent createSingleChoiceIntent(final Context context)
	{
		final Intent intent = new Intent(context, tiny.lib.misc.App.resolveClass(ContactsPickerActivity.class));
		
		intent.putExtra("multi_choice", false);
		// Single choice leaves only the people and logs tabs.
		intent.putExtra("show_specials", false);
		intent.putExtra("EXTRA_SHOW_GROUPS", false);
		
		return intent;
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		actionBar.setTitleVisible(false);
		actionBar.setBackButtonVisible(false);
		actionBar.setMenu(R.menu.menu_help);
		
		final Intent argsIntent = getIntent();
		
		if (argsIntent != null)
		{
			// A missing multi_choice extra reads as true, i.e. multi choice.
			singleChoice = !argsIntent.getBooleanExtra("multi_choice", true);
			showSpecials = argsIntent.getBooleanExtra("show_specials", true);
		}
		
		actionBar.setTitle(singleChoice ? R.string.add_number : R.string.add_numbers);
		
		// In single-choice mode the add/select-all/cancel bar is hidden.
		buttonBar.setVisibility(singleChoice ? View.GONE : View.VISIBLE);
		
		final int activeText = getResources().getColor(R.color.pick_selected);
		final int inactiveText = getResources().getColor(R.color.pager_text_inactive);
		final int bkgColor = getResources().getColor(R.color.pager_background);
		
		pagerHeader.setActiveTextColor(activeText);
		pagerHeader.setInActiveTextColor(inactiveText);
		pagerHeader.setTopShadowVisible(false);
		pagerHeader.setFadingEdgeColor(bkgColor);
		pagerHeader.setTabColor(activeText);
		pagerHeader.setBottomBarVisible(true);
		pagerHeader.setTabVisible(true);
		
		pagerAdapter = new ContactsPickerPagerAdapter(this, viewPager, pagerHeader);
		
		viewPager.setAdapter(pagerAdapter);
		
		// Each tab gets a new Bundle so fragments never share argument objects.
		Bundle args = new Bundle();
		
		if (showSpecials)
		{
			args.putBoolean("multi_choice", !singleChoice);
			// Tab order is specials (4), people (1), logs (3), groups (2); the picker_type numbers
			// do not follow tab order.
			args.putInt("picker_type", 4);
			
			pagerAdapter.addTab(ContactsPickerFragment.class, args, getString(R.string.special).toUpperCase());
		}
		
		args = new Bundle();
		
		args.putBoolean("multi_choice", !singleChoice);
		args.putInt("picker_type", 1);
		
		pagerAdapter.addTab(ContactsPickerFragment.class, args, getString(R.string.people).toUpperCase());
		
		args = new Bundle();
		
		args.putBoolean("multi_choice", !singleChoice);
		args.putInt("picker_type", 3);
		
		pagerAdapter.addTab(ContactsPickerFragment.class, args, getString(R.string.logs).toUpperCase());
		
		args = new Bundle();
		
		args.putBoolean("multi_choice", !singleChoice);
		args.putInt("picker_type", 2);
		
		// The groups arguments are always built but the tab is added only when the extra is true.
		if (getExtraBoolean("EXTRA_SHOW_GROUPS"))
		{
			pagerAdapter.addTab(ContactsPickerFragment.class, args, getString(R.string.groups).toUpperCase());
		}
		
		// Opens on the people tab: index 1 when specials comes first, e.g. [special, people,
		// logs], otherwise index 0.
		viewPager.setCurrentItem(showSpecials ? 1 : 0);
	}
	
	public final void setAddButtonText(final CharSequence text)
	{
		addButton.setText(text);
	}
	
	public final void setSelectAllText(final boolean selected)
	{
		if (selected) selectAllButton.setText(R.string.select_none);
		else selectAllButton.setText(R.string.select_all);
	}
	
	public final void finishWithResult(final Intent result)
	{
		setResult(Activity.RESULT_OK, result);
		finish();
	}
	
	@Override
	public void onClick(final View view)
	{
		// Looked up before the switch; add and select-all skip a null fragment, and cancel needs
		// none.
		final ContactsPickerFragment fragment = pagerAdapter.getPickerFragment(viewPager.getCurrentItem());
		
		switch (view.getId())
		{
			case R.id.btn_cancel:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			
			case R.id.btn_add:
				if (fragment != null) fragment.confirmSelection();
				break;
			
			case R.id.btn_select_all:
				if (fragment != null) fragment.selectAll();
				break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		try
		{
			final ContactsPickerFragment fragment = pagerAdapter.getPickerFragment(viewPager.getCurrentItem());
			
			// A non-empty search is cleared first, so a second back press leaves the screen, e.g.
			// search "ann" → back clears it → back again exits.
			if (fragment == null || StringUtils.isEmpty(fragment.getSearchText()))
				super.onBackPressed();
			else
				fragment.setSearchText("");
		}
		catch (Exception e)
		{
			// Any failure is logged and swallowed, so that back press has no effect.
			Logger.error("CPA.onBackPressed()", e);
		}
	}
}
