/*
 * Client proxy that sends b calls over the IBinder k as transaction code 1, writing the interface
 * token and then the table array.
 */
package androidx.room;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class c_2 implements IMultiInstanceInvalidationCallback {
    /**
     * Must be set before b is called; asBinder returns it as it is.
     */
    public IBinder k;

    @Override
    public final IBinder asBinder() {
        return k;
    }

    @Override
    public final void b(String[] tables) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(IMultiInstanceInvalidationCallback.DESCRIPTOR);
            parcel.writeStringArray(tables);
            // One-way call, so no reply parcel.
            k.transact(1, parcel, null, 1);
        } finally {
            // Recycles the parcel even when transact throws.
            parcel.recycle();
        }
    }
}
