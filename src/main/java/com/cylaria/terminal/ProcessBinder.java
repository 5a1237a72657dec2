/*
 * IInterface adapter that returns whatever IBinder sits in its public field, which is null until
 * set.
 */
package com.cylaria.terminal;

import android.os.IBinder;
import android.os.IInterface;

public final class ProcessBinder implements IInterface {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
