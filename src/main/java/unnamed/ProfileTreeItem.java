/*
 * Tree node for one profile, created unselected and collapsed with an empty mutable child list;
 * its profile matcher is fixed at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProfileTreeItem {
	public TreeItemData item;
	public List children;
	public EntryMatcher matcher;
	public boolean selected;
	public boolean expanded;
	final ProfileMatcher profileMatcher;
	
	public ProfileTreeItem(ProfileMatcher profile) {
		profileMatcher = profile;
		selected = false;
		expanded = false;
		children = new ArrayList();
	}
	
}
