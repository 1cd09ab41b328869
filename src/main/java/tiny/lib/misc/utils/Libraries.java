package tiny.lib.misc.utils;

import tiny.lib.misc.App;

public final class Libraries {

    private Libraries() {
    }

    /**
     * Creates the registered implementation of the provider class unless it exists already.
     */
    public static void ensure(Class providerClass) {
        App.getImplementation(providerClass);
    }
}
