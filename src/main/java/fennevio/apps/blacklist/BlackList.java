package fennevio.apps.blacklist;

import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.HelpActivity;
import fennevio.lib.phone.BasePhoneDaemonService;

import tiny.lib.misc.App;
import tiny.lib.misc.ExApplication;
import tiny.lib.misc.utils.BaseLibraryProvider;
import tiny.lib.misc.utils.DefaultLibraryProvider;
import tiny.lib.sorm.DatabaseHelper;
import tiny.lib.ui.widget.ExHelpActivity;

import unnamed.AppDatabaseHelper;
import unnamed.DataStore;
import unnamed.Logger;

public class BlackList extends ExApplication {

    protected DataStore dataStore;

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.setLevel( 10 );

        Logger.init( this, BackupWriter.class );
        Logger.enableBuffer();

        // bind library base classes to their application implementations
        App.registerImplementation( BaseLibraryProvider.class, DefaultLibraryProvider.class );
        App.registerImplementation( DatabaseHelper.class, AppDatabaseHelper.class );
        App.registerImplementation( BasePhoneDaemonService.class, PhoneManager.class );
        App.registerImplementation( ExHelpActivity.class, HelpActivity.class );

        dataStore = DataStore.getInstance();
    }
}
