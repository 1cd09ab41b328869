/*
 * Connects the platform's SQLiteOpenHelper to this library's schema code. The version handed to
 * the platform is the size of the manager's tables, so a larger count triggers onUpgrade. onCreate
 * builds every table through the last table handler and onUpgrade runs BaseAction.upgrade; both
 * first try write-ahead logging and afterwards set the shared tablesCreated flag.
 */
package tiny.lib.sorm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.Logger;

final class DatabaseHelper extends SQLiteOpenHelper {
    final DatabaseManager manager;
    
    public DatabaseHelper(DatabaseManager manager, Context ctx) {
        super(ctx, manager.config.getDatabaseName(), null, manager.tables.size());
        this.manager = manager;
    }

    /**
     * Only tried on Honeycomb and later; any failure is logged and ignored, so opening the
     * database carries on without it.
     */
    private static void enableWriteAheadLogging(SQLiteDatabase db) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                // How much we gain(or lost?) from this?
                db.enableWriteAheadLogging();
            } catch (Exception e) {
                Logger.info("Failed enabling write ahead logging");
            }

        }
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        enableWriteAheadLogging(db);
        manager.getLastTableHandler().createAll(
            new Session(manager, db),
            manager.config
        );

        DatabaseManager.tablesCreated = true;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        enableWriteAheadLogging(db);
        Session session = new Session(manager, db);
        manager.getLastTableHandler();
        BaseAction.upgrade(
            session,
            manager.config
        );
        
        DatabaseManager.tablesCreated = true;
        for (int v=oldVersion+1; v <= newVersion; v++) {
            manager.getTableHandler(v);
            DatabaseConfig config = manager.config;
        }
    }
}
