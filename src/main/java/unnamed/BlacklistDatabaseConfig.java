/*
 * Supplies the fixed settings for the database named "blacklist": writable, with foreign keys
 * enabled, plus the class lists returned by getMigrations and getEntities. Both lists are raw
 * ArrayLists built once in the static initializer and returned by reference, so every caller gets
 * the same objects. getMigrations hands back the list that holds only InitialDataAction, while
 * getEntities hands back the fourteen Raw entity classes.
 */
package unnamed;

import fennevio.apps.blacklist.db.raw.RawActionChain;
import fennevio.apps.blacklist.db.raw.RawActionChainItem;
import fennevio.apps.blacklist.db.raw.RawCallCounter;
import fennevio.apps.blacklist.db.raw.RawEntry;
import fennevio.apps.blacklist.db.raw.RawEntryList;
import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.db.raw.RawNotificationSettings;
import fennevio.apps.blacklist.db.raw.RawNotifyNumber;
import fennevio.apps.blacklist.db.raw.RawPrivateQueue;
import fennevio.apps.blacklist.db.raw.RawProfile;
import fennevio.apps.blacklist.db.raw.RawProfileListItem;
import fennevio.apps.blacklist.db.raw.RawSchedule;
import fennevio.apps.blacklist.db.raw.RawSmsPart;
import fennevio.apps.blacklist.db.raw.RawSmsTemplate;
import tiny.lib.sorm.DatabaseConfig;

import java.util.ArrayList;
import java.util.List;

public class BlacklistDatabaseConfig implements DatabaseConfig
{
    /**
     * Returned by getMigrations; holds only InitialDataAction.
     */
    static ArrayList legacyEntityClasses;
    /**
     * Returned by getEntities; its order follows the add calls in the static block.
     */
    static ArrayList entityClasses;
    /**
     * Each persisted Raw entity class needs an entry in entityClasses. InitialDataAction, the
     * schema action, is kept in a separate list.
     */
    static
    {
        legacyEntityClasses = new ArrayList();
        legacyEntityClasses.add(InitialDataAction.class);

        entityClasses = new ArrayList();
        entityClasses.add(RawActionChain.class);
        entityClasses.add(RawActionChainItem.class);
        entityClasses.add(RawEntry.class);
        entityClasses.add(RawEntryList.class);
        entityClasses.add(RawProfile.class);
        entityClasses.add(RawProfileListItem.class);
        entityClasses.add(RawSmsPart.class);
        entityClasses.add(RawLogItem.class);
        entityClasses.add(RawNotificationSettings.class);
        entityClasses.add(RawSmsTemplate.class);
        entityClasses.add(RawSchedule.class);
        entityClasses.add(RawPrivateQueue.class);
        entityClasses.add(RawCallCounter.class);
        entityClasses.add(RawNotifyNumber.class);
    }

    @Override
    public final String getDatabaseName()
    {
        return "blacklist";
    }

    @Override
    public final boolean isForeignKeysEnabled()
    {
        return true;
    }

    @Override
    public final boolean isReadOnly()
    {
        return false;
    }

    @Override
    public final List getMigrations()
    {
        return legacyEntityClasses;
    }

    @Override
    public final List getEntities()
    {
        return entityClasses;
    }
}
