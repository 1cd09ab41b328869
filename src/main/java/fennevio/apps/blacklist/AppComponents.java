package fennevio.apps.blacklist;

import fennevio.lib.phone.PhoneCommand;
import fennevio.lib.phone.PhoneCommands;

import tiny.lib.misc.App;

public class AppComponents {

    public static AppComponents getInstance( ) {
        return (AppComponents) App.getImplementation( AppComponents.class );
    }

    public static PhoneCommand getPrimaryStore( ) {
        return PhoneCommands.obtainCommand( 2424832 );
    }

    public static PhoneCommand getSecondaryCommand( ) {
        return PhoneCommands.obtainCommand( 2490368 );
    }
}
