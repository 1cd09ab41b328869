/*
 * Base for actions: addIcon appends an icon resource once and skips 0, and isAvailable returns
 * true unless overridden.
 */
package fennevio.apps.blacklist.actions;

import java.util.ArrayList;

public abstract class BaseAction implements Action {
    protected static void addIcon(int iconRes, ArrayList<Integer> menu) {
        if (iconRes != 0 && !menu.contains(iconRes)) {
            menu.add(iconRes);
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
