/*
 * Binder interface that takes a request Bundle and returns a Bundle, and may throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteBundleService extends IInterface
{
    Bundle call(Bundle request) throws RemoteException;
}
