package restore;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RestoreServiceProxy implements AcpRegistryClient, IInterface {
    public final IBinder binder;

    public RestoreServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    // Sends the given data parcel and recycles it together with the reply.
    public final void transactAndReadException(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a two-way call. readException rethrows a remote failure here, and both
            // parcels are recycled even then, so callers must not reuse data.
            this.binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
