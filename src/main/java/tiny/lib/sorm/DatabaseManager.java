/*
 * Holds the app-wide database manager, fetched once from App and shared through static accessors,
 * and owns one lazily opened writable Session. The first session opened runs schema setup through
 * BaseAction.upgrade with the migration list from DatabaseConfig, guarded by the static
 * tablesCreated flag. Dump and restore go through DbDumper: writing uses the shared session, while
 * reading runs inside one transaction that commits only when the restore reports success.
 */
package tiny.lib.sorm;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import tiny.lib.misc.App;

import unnamed.Logger;

public class DatabaseManager {

    /**
     * Set lazily by the static accessors under the class lock, so every caller gets this one
     * instance.
     */
    private static DatabaseManager instance;

    /**
     * Static and synchronized on the class, so all three accessors share one lock when looking up
     * the App implementation instance.
     */
    public synchronized static DatabaseManager getInstance() {
        if (instance == null) {
            instance = (DatabaseManager) App.getImplementation(DatabaseManager.class);
        }
        return instance;
    }

    /**
     * Both session accessors open the writable database and fill the same session field, so
     * getSession and getWritableSession return the same Session once one exists.
     */
    public synchronized static Session getSession() {
        if (instance == null) {
            instance = (DatabaseManager) App.getImplementation(DatabaseManager.class);
        }
        return instance.ensureSession();
    }

    public synchronized static Session getWritableSession() {
        if (instance == null) {
            instance = (DatabaseManager) App.getImplementation(DatabaseManager.class);
        }
        DatabaseManager dbm = instance;
        if (dbm.session == null) {
            dbm.session = new Session(dbm, dbm.helper.getWritableDatabase());
            if (!tablesCreated) dbm.initSchema(dbm.session);
        }
        return dbm.session;
    }

    protected Context context;

    public DatabaseManager(Context context) {
        // Keeps the application context rather than the given one, so the manager does not hold on
        // to a shorter-lived context.
        this.context = context.getApplicationContext();
        config = (DatabaseConfig) App.getImplementation(DatabaseConfig.class);
        // Ordered list of migration handler classes; getTableHandler maps position n to entry n-1.
        tables = config.getMigrations();
        tablesCreated = false;
        helper = new DatabaseHelper(this, this.context);
        helpers = new DatabaseHelper[3];
        for (int i = 0; i < helpers.length; i++) helpers[i] = new DatabaseHelper(this, context);
        openCount = new AtomicInteger(0);
    }

    protected DatabaseHelper helper;
    protected DatabaseHelper[] helpers;
    protected Session session;
    protected AtomicInteger openCount;
    protected List tables;
    protected DatabaseConfig config;

    /**
     * Static, so schema setup runs at most once per process, even across manager instances.
     * initSchema sets it before upgrading, so a failed upgrade is not retried on later session
     * opens.
     */
    static boolean tablesCreated;

    public final boolean writeData(OutputStream stream, Class[] tables) {
        Session session = ensureSession();
        return (new DbDumper(session, config)).dump(stream, tables);
    }

    public final boolean dumpDataToFile(String fileName) {
        boolean res = false;
        try {
            FileOutputStream stream = new FileOutputStream(fileName, false);
            try {
                // The stream is closed in finally even when the dump throws; an IOException from
                // opening or closing is logged and yields false.
                res = writeData(stream, null);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            Logger.error("dumpData failed", e);
        }
        return res;
    }

    public final boolean readData(InputStream stream) {
        Session session = getWritableSession();
        // The whole restore is one transaction: endTransaction commits only if
        // setTransactionSuccessful ran, so a false result or an exception rolls back every
        // restored row.
        session.db.beginTransaction();
        try {
            boolean res = readDataInto(stream, session);
            if (res) session.db.setTransactionSuccessful();
            return res;
        } finally {
            session.db.endTransaction();
        }
    }

    /**
     * Lets a caller restore into a session whose transaction it manages itself; no transaction is
     * begun here.
     */
    public final boolean readDataInto(InputStream stream, Session session) {
        return (new DbDumper(session, config)).restore(stream);
    }

    public final boolean restoreDataFromFile(String file) {
        boolean res;
        try {
            InputStream stream = new FileInputStream(file);
            try {
                res = readData(stream);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            Logger.error("restoreData failed", e);
            res = false;
        }
        return res;
    }

    /**
     * Indexes are 1-based: index 1 is the first migration class and tables.size() the last.
     */
    protected final BaseAction getTableHandler(int index) {
        return (BaseAction) App.getImplementation((Class)tables.get(index-1));
    }

    protected final BaseAction getLastTableHandler() {
        return getTableHandler(tables.size());
    }

    private void initSchema(Session session) {
        if (!tablesCreated) {
            tablesCreated = true;
            getLastTableHandler();
            BaseAction.upgrade(session, config);
        }
    }

    /**
     * Runs under the class lock, the same lock that getSession already holds when it calls this;
     * writeData calls it directly.
     */
    private Session ensureSession() {
        synchronized (DatabaseManager.class) {
            if (session == null) {
                session = new Session(this, helper.getWritableDatabase());
                if (!tablesCreated) initSchema(session);
            }
            return session;
        }
    }

}
