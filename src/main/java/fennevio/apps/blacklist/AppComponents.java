package fennevio.apps.blacklist;

import fennevio.lib.phone.DaemonClient;
import fennevio.lib.phone.DaemonCommand;

import tiny.lib.misc.App;

public class AppComponents {

    public static AppComponents getInstance( ) {
        return (AppComponents) App.getImplementation( AppComponents.class );
    }

    /**
     * The daemon command that subscribes a service to the call and SMS events (guess: the first
     * of the two ids).
     */
    public DaemonCommand createSubscriptionCommand( ) {
        return DaemonClient.obtainCommand( 2424832 );
    }

    /**
     * The daemon command that gives a call its verdict.
     */
    public DaemonCommand createBlockCommand( ) {
        return DaemonClient.obtainCommand( 2490368 );
    }
}
