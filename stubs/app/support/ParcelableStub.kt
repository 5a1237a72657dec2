package app.support

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/**
 * Stand-in for Play services identity credentials (not served), for
 * identity/credentials/IdentityCredentialCallbackStub: the Binder base of a Play services
 * callback stub, which attaches itself under its interface descriptor.
 */
abstract class ParcelableStub : Binder(), IInterface {
    override fun asBinder(): IBinder = this
}
