/*
 * Returns an attribute's resource id in the Android namespace, or 0 when the set is null or the
 * attribute is absent.
 */
package unnamed;

import android.util.AttributeSet;

public final class AttributeHelper {
    public static int getResourceAttribute(AttributeSet attributeSet, String str) {
        int i;
        if (attributeSet != null) {
            i = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", str, 0);
        } else {
            i = 0;
        }
        return i;
    }
}
