package tiny.lib.misc.app;

import android.os.Bundle;

/**
 * Pairs a fragment class with a Bundle of arguments.
 */
final class FragmentInfo {
    final Class clazz;
    final Bundle args;

    FragmentInfo(Class clazz, Bundle args) {
        this.clazz = clazz;
        this.args = args;
    }
}
