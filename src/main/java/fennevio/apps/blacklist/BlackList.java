/*
 * Application start-up: sets up the logger, binds library base classes to their application
 * implementations, and then obtains the DataStore.
 */
package fennevio.apps.blacklist;

import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.HelpActivity;
import fennevio.lib.phone.BasePhoneDaemonService;

import tiny.lib.misc.App;
import tiny.lib.misc.ExApplication;
import tiny.lib.misc.utils.BaseLibraryProvider;
import tiny.lib.misc.utils.DefaultLibraryProvider;
import tiny.lib.sorm.DatabaseConfig;
import tiny.lib.ui.widget.ExHelpActivity;

import unnamed.BlacklistDatabaseConfig;
import unnamed.DataStore;
import unnamed.Logger;

public class BlackList extends ExApplication {

    protected DataStore dataStore;

    @Override
    public void onCreate() {
        super.onCreate();

        // Logging is set up before the registrations and the store access below, so their output
        // can be logged.
        Logger.setLevel( 10 );

        Logger.init( this, BackupWriter.class );
        Logger.enableBuffer();

        // bind library base classes to their application implementations
        App.registerImplementation( BaseLibraryProvider.class, DefaultLibraryProvider.class );
        App.registerImplementation( DatabaseConfig.class, BlacklistDatabaseConfig.class );
        App.registerImplementation( BasePhoneDaemonService.class, PhoneManager.class );
        App.registerImplementation( ExHelpActivity.class, HelpActivity.class );

        // The DataStore is obtained only after DatabaseConfig is mapped to
        // BlacklistDatabaseConfig. Keeping it in a field holds a reference for as long as the
        // application object lives.
        dataStore = DataStore.getInstance();
    }
}
