package app.support

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/**
 * Gap of identity/credentials/IdentityCredentialCallbackStub: the Binder base of a Play services
 * callback stub, which attaches itself under its interface descriptor.
 */
abstract class ParcelableStub : Binder(), IInterface {
    override fun asBinder(): IBinder = this
}
