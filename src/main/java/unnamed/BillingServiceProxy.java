package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IMarketBillingService for a binder in another process: call is transaction 1,
 * with the request Bundle in and the response Bundle out, matching BillingServiceStub.onTransact.
 */
final class BillingServiceProxy implements RemoteBundleService {

	private final IBinder remote;

	BillingServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public Bundle call(Bundle request) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.vending.billing.IMarketBillingService");
			if (request != null) {
				data.writeInt(1);
				request.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(1, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
