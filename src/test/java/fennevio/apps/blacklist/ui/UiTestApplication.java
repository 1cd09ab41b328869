package fennevio.apps.blacklist.ui;

import android.content.Context;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.BlackList;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import tiny.lib.misc.App;
import tiny.lib.sorm.DatabaseManager;

import unnamed.DataStore;

/**
 * The app's own Application, after dropping the singletons a previous test left behind (their
 * database and preferences went with that test's Application).
 */
public class UiTestApplication extends BlackList {

    @Override
    public void onCreate() {
        try {
            ((Map) field(App.class, "instances").get(null)).clear();
            field(DatabaseManager.class, "instance").set(null, null);
            field(DatabaseManager.class, "tablesCreated").set(null, false);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        super.onCreate();
        try {
            Constructor<AppConfig> config = AppConfig.class.getDeclaredConstructor(Context.class);
            config.setAccessible(true);
            field(AppConfig.class, "instance").set(null, config.newInstance(this));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        DataStore.reset();
    }

    static Field field(Class owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
