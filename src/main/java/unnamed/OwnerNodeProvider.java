/*
 * Accessibility node provider that answers every request from its LineData owner, ignoring view
 * ids, search text, actions and arguments: node creation calls getData and returns null, text
 * search returns the owner's lines, and an action reports whether the owner has data.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class OwnerNodeProvider extends AccessibilityNodeProvider {
	final LineData owner;
	
	OwnerNodeProvider(LineData owner)
	{
		this.owner = owner;
	}

	@Override
	public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
		owner.getData();
		return null;
	}

	@Override
	public final List findAccessibilityNodeInfosByText(String searched, int virtualViewId) {
		return owner.getLines();
	}

	@Override
	public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return owner.hasData();
	}

}
