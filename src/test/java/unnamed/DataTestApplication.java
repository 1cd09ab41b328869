package unnamed;

import java.lang.reflect.Field;
import java.util.Map;

import tiny.lib.misc.App;
import tiny.lib.misc.ExApplication;
import tiny.lib.sorm.DatabaseConfig;
import tiny.lib.sorm.DatabaseManager;

/**
 * Registers what BlackList.onCreate registers for the data layer, after dropping the singletons a
 * previous test left behind (their database went with that test).
 */
public class DataTestApplication extends ExApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ((Map) field(App.class, "instances").get(null)).clear();
            field(DatabaseManager.class, "instance").set(null, null);
            field(DatabaseManager.class, "tablesCreated").set(null, false);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Logger.setLevel(10);
        App.registerImplementation(DatabaseConfig.class, BlacklistDatabaseConfig.class);
        DataStore.reset();
    }

    private static Field field(Class owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
