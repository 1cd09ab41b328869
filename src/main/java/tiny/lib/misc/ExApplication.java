package tiny.lib.misc;

import android.app.Application;

/**
 * The base Application: it hands itself to App as the shared context before its subclass starts.
 */
public class ExApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        App.init(this);
    }
}
