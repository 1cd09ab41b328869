/*
 * A per-row cache holding an entry count, a sub-item list and the chain id it was built for.
 */
package fennevio.apps.blacklist.ui.renderers;

import java.util.ArrayList;

final class ChildCache
{
	int count;
	ArrayList items;
	int actionChainId;

	public ChildCache(int count, ArrayList items, int actionChainId)
	{
		this.count = count;
		this.items = items == null ? new ArrayList() : items;
		this.actionChainId = actionChainId;
	}
}
