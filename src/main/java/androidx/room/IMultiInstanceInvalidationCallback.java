/*
 * Binder interface that delivers arrays of table names through method b.
 */
package androidx.room;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    /**
     * The replace call turns the dollar signs into dots when the field is initialised.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void b(String[] tables) throws RemoteException;
}
