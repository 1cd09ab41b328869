/*
 * Shows the outcome of matching one number against one profile: a header with the profile name and
 * an action icon, plus a collapsible list describing each matched list, entry and action.
 * setTester clears and rebuilds that list from the matcher's results, then picks a call or SMS
 * icon from the match rule. setExpanded shows or hides the list and swaps the indicator icons. The
 * indent field is shared across the whole rebuild, so a nested chain shifts every later action
 * line to the right.
 */
package fennevio.apps.blacklist.ui.controls;

import fennevio.apps.blacklist.AppConfig;
import unnamed.ProfileListStore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.actions.ActionType;
import fennevio.apps.blacklist.actions.ReasonType;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;

import tiny.lib.misc.utils.StringUtils;

import unnamed.ActionChain;
import unnamed.MatchResult;
import unnamed.DataStore;
import unnamed.EntryMatcher;
import unnamed.LayoutParamsHolder;
import unnamed.ProfileMatcher;
import unnamed.ProfileListEntry;

public class NumberTestView extends LinearLayout {
	private LinearLayout	expandableView;
	private View			contentView;
	private ImageView		actionIcon;
	private ImageView		expandIcon, collapseIcon;

	private TextView		profileName;

	/**
	 * Left padding, in pixels, for action lines. It is reset to 15 on each setTester call and
	 * grows by 5 for each chain action met.
	 */
	private int				indent	= 15;

	public NumberTestView(Context context) {
		super(context);
		initViews();
	}

	public NumberTestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NumberTestView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.number_test_layout, this, false);
		// The findViewById lookups below search this view's children, so they must run after
		// contentView has been added.
		addView(contentView, LayoutParamsHolder.createWeighted(LayoutParamsHolder.MATCH_PARENT, LayoutParamsHolder.WRAP_CONTENT).getLayoutParams());

		actionIcon = (ImageView) findViewById(R.id.blockAction);
		expandIcon = (ImageView) findViewById(R.id.ic_indicator_open);
		collapseIcon = (ImageView) findViewById(R.id.ic_indicator_close);
		profileName = (TextView) findViewById(R.id.profileName);

		expandableView = (LinearLayout) findViewById(R.id.expandableView);

		setExpanded(false);
	}

	public void setTester(ProfileMatcher tester) {
		expandableView.removeAllViews();
		// Reset so a rebuilt view does not start from the indent reached by the previous tester.
		indent = 15;
		setProfile(tester.profile);

		ProfileListEntry testItem;
		TextView tv;
		EntryMatcher em;

		for (MatchResult testList : (Iterable<MatchResult>) tester.results) {
			// A result without a matched entry adds no lines at all.
			if (testList.number == null)
				continue;

			testItem = testList.listEntry;
			tv = new TextView(getContext());
			tv.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
			tv.setText(getContext().getString(R.string.fmt_test_list, testItem.numberList.entryList.name));
			tv.setPadding(5, 0, 0, 5);
			expandableView.addView(tv, LayoutParamsHolder.createWeighted(LayoutParamsHolder.MATCH_PARENT, LayoutParamsHolder.WRAP_CONTENT).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).getLayoutParams());

			em = testList.number;
			tv = new TextView(getContext());
			tv.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);

			String entryText = em.entry.number;
			if (!StringUtils.isEmpty(em.entry.name))
				entryText = em.entry.name + " (" + entryText + ")";

			tv.setText(getContext().getString(R.string.fmt_test_entry, entryText));
			tv.setPadding(10, 0, 0, 5);
			expandableView.addView(tv, LayoutParamsHolder.createWeighted(LayoutParamsHolder.MATCH_PARENT, LayoutParamsHolder.WRAP_CONTENT).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).getLayoutParams());

			// Each action adds one line, titled by its action type, padded by the current indent.
			for (RawActionChainItem ai : testList.actions) {
				tv = new TextView(getContext());
				tv.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);

				tv.setPadding(indent, 0, 0, 5);

				StringBuilder tvText = new StringBuilder();

				tvText.append(getContext().getString(ai.actionType.getTitleRes()));

				if (ActionType.Chain.equals(ai.actionType)) {
					// actions of a nested chain are shown further indented
					indent += 5;

					// The chain id is read with getInt(1, 0). When the store returns null, the
					// line keeps only the action title.
					ActionChain ch = (ActionChain) DataStore.getInstance().actionChainStore.getById(ai.getInt(1, 0));
					if (ch != null)
						tvText.append(": ").append(ch.chain.name);
				}

				if (ActionType.Block.equals(ai.actionType)) {
					tvText.append(" - ");
					// There are three outcomes: a result that is not selected reads as relegated,
					// a selected and expanded one as blocked, and a selected but not expanded one
					// as allowed.
					if (testList.selected) {
						if (testList.expanded) {
							tvText.append(getContext().getString(R.string.test_blocked));
							tv.setTextColor(getContext().getResources().getColor(R.color.test_blocked));
						} else {
							tvText.append(getContext().getString(R.string.test_allowed));
							tv.setTextColor(getContext().getResources().getColor(R.color.test_allowed));
						}

					} else {
						tvText.append(getContext().getString(R.string.test_relegated));
						tv.setTextColor(getContext().getResources().getColor(R.color.test_relegated));
					}

				}

				tv.setText(tvText.toString());

				expandableView.addView(tv, LayoutParamsHolder.createWeighted(LayoutParamsHolder.MATCH_PARENT, LayoutParamsHolder.WRAP_CONTENT).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).getLayoutParams());
			}
		}

		// A disabled rule always shows the allow icon of its type. A rule that is neither Call nor
		// Sms leaves whatever icon was set before.
		if (tester.matchRule.type == ReasonType.Call) {
			if (tester.matchRule.isEnabled()) {
				actionIcon.setImageResource(tester.matchRule.isBlocked() ? R.drawable.ic_action_stat_block_call : R.drawable.ic_action_stat_allow_call);
			} else
				actionIcon.setImageResource(R.drawable.ic_action_stat_allow_call);
		} else {
			if (tester.matchRule.type == ReasonType.Sms) {
				if (tester.matchRule.isEnabled()) {
					actionIcon.setImageResource(tester.matchRule.isBlocked() ? R.drawable.ic_action_stat_block_sms : R.drawable.ic_action_stat_allow_sms);
				} else
					actionIcon.setImageResource(R.drawable.ic_action_stat_allow_sms);
			}
		}

		// This check runs after the loop, so the placeholder appears only when no result had a
		// matched entry.
		if (expandableView.getChildCount() == 0) {
			tv = new TextView(getContext());
			tv.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
			tv.setText(getContext().getString(R.string.no_matches_for_profile));
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(5, 0, 0, 5);
			expandableView.addView(tv, LayoutParamsHolder.createWeighted(LayoutParamsHolder.MATCH_PARENT, LayoutParamsHolder.WRAP_CONTENT).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).getLayoutParams());
		}

	}

	private void setProfile(ProfileListStore lc) {
		StringBuilder s = new StringBuilder();
		s.append(lc.profile.name);
		// The active marker is added only when this profile's id equals the id stored as active in
		// AppConfig.
		if (AppConfig.getActiveProfileId() == lc.profile._id)
			s.append(" (").append(getContext().getString(R.string.active)).append(")");
		profileName.setText(s.toString());
	}

	public void setExpanded(boolean expanded) {
		expandableView.setVisibility(expanded ? View.VISIBLE : View.GONE);
		if (expanded) {
			expandIcon.setVisibility(View.GONE);
			collapseIcon.setVisibility(View.VISIBLE);
		} else {
			expandIcon.setVisibility(View.VISIBLE);
			collapseIcon.setVisibility(View.GONE);
		}
	}
}
