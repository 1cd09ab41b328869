package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BillingServiceStub extends Binder implements RemoteBundleService {
    public BillingServiceStub() {
        attachInterface(this, "com.android.vending.billing.IMarketBillingService");
    }

    public static RemoteBundleService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.android.vending.billing.IMarketBillingService");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteBundleService)) {
            return new BillingServiceProxy(iBinder);
        }
        return (RemoteBundleService) queryLocalInterface;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                Bundle request;
                parcel.enforceInterface("com.android.vending.billing.IMarketBillingService");
                if (parcel.readInt() != 0) {
                    request = Bundle.CREATOR.createFromParcel(parcel);
                } else {
                    request = null;
                }
                Bundle call = call(request);
                parcel2.writeNoException();
                if (call != null) {
                    parcel2.writeInt(1);
                    call.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 1598968902:
                parcel2.writeString("com.android.vending.billing.IMarketBillingService");
                return true;
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
