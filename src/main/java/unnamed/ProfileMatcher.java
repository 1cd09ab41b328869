/*
 * Finds which profile list entries match a call or SMS and which actions they would trigger. A
 * constructor builds the match rule from the number with its formatting stripped, plus the message
 * text for SMS. buildItems then walks the profile's entries in order, records one MatchResult per
 * entry visited, and stops once the rule is decided.
 */
package unnamed;

import fennevio.apps.blacklist.phone.PhoneManager;

import java.util.ArrayList;
import java.util.List;

public final class ProfileMatcher
{
	public List items;

	public List results = new ArrayList();

	public ProfileListStore profile;

	public fennevio.apps.blacklist.actions.Reason matchRule;

	private ActionMatcher sourceFilter;

	public final void setSourceFilter(final ActionMatcher value)
	{
		sourceFilter = value;
	}

	public ProfileMatcher(final ProfileListStore profile, final String number)
	{
		this.profile = profile;
		matchRule = PhoneManager.buildCallBlock(fennevio.apps.blacklist.utils.NumberUtils.stripFormatting(number));
	}

	public ProfileMatcher(final ProfileListStore pp, final String number, final String text)
	{
		this.profile = pp;
		matchRule = PhoneManager.buildSmsBlock(fennevio.apps.blacklist.utils.NumberUtils.stripFormatting(number), text);
	}

	public final void buildItems()
	{
		// Clearing first lets buildItems be called again without piling up results.
		results.clear();

		items = profile.getAll();
		matchRule.id = profile;

		for (ProfileListEntry clv : (List<ProfileListEntry>) items)
		{
			final MatchResult res = new MatchResult(this);
			res.listEntry = clv;

			// Only the first matching number of each entry is used. Its action chain, if any, adds
			// actions to the result and may decide the rule.
			for (final EntryMatcher number : (Iterable<EntryMatcher>) clv.numberList.getAll())
				if (number.matches(matchRule))
				{
					final int chainId = clv.getActionChainId();
					final ActionChain ac = (chainId > 0) ? (ActionChain) DataStore.getInstance().actionChainStore.getById(chainId) : null;

					matchRule.entryMatcher = number;
					res.number = number;

					if (ac != null)
					{
						matchRule.actionChain = clv;
						ac.matchesWithList(matchRule, res.actions, sourceFilter);
					}

					res.selected = matchRule.isDecided();
					res.expanded = matchRule.isBlocked();
					break;
				}

			results.add(res);

			// The entry that decides the rule is still added before the loop stops.
			if (matchRule.isDecided())
				break;
		}
	}
}
