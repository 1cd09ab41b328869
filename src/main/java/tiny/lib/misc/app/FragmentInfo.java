/*
 * Holder pairing a class with a Bundle of arguments in two public final fields.
 */
package tiny.lib.misc.app;

import android.os.Bundle;

public final class FragmentInfo {
    public final Class clazz;
    public final Bundle args;

    public FragmentInfo(Class clazz, Bundle args) {
        this.clazz = clazz;
        this.args = args;
    }
}
