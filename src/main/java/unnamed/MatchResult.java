package unnamed;

import fennevio.apps.blacklist.db.raw.RawActionChainItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the number test found for one list of a profile: the entry that matched (null for none), the
 * actions its chain would run, and whether the list decided (selected) and handled (expanded) the
 * event.
 */
public final class MatchResult {
	public final ProfileMatcher owner;

	public ProfileListEntry listEntry;

	public EntryMatcher number;

	public final List<RawActionChainItem> actions = new ArrayList<RawActionChainItem>();

	public boolean selected;

	public boolean expanded;

	public MatchResult(ProfileMatcher owner) {
		this.owner = owner;
	}
}
