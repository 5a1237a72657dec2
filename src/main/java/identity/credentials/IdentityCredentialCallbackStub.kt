/*
 * Receives credential callbacks and passes the status and optional result to a CredentialCallback
 * through ErrorUtils.resolveResult; the three operation-specific callbacks throw
 * UnsupportedOperationException, so only onResult is served.
 */
package identity.credentials

import app.support.ErrorUtils
import app.support.ParcelableStub
import callbacks.CredentialCallback
import com.google.android.gms.common.api.Status
import results.CreateCredentialResult
import results.CredentialResult
import results.DeleteCredentialResult
import results.RetrieveCredentialResult

class IdentityCredentialCallbackStub(@JvmField val callback: CredentialCallback) : ParcelableStub(), IdentityCredentialCallbacks {
    init {
        attachInterface(this, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks")
    }

    /**
     * Final, so subclasses cannot change the forwarding to callback.
     */
    final override fun onResult(status: Status, result: CredentialResult?) {
        ErrorUtils.resolveResult(status, result, callback)
    }

    override fun onCredentialCreated(status: Status, result: CreateCredentialResult?) {
        throw UnsupportedOperationException()
    }

    override fun onCredentialRetrieved(status: Status, result: RetrieveCredentialResult?) {
        throw UnsupportedOperationException()
    }

    override fun onCredentialDeleted(status: Status, result: DeleteCredentialResult?) {
        throw UnsupportedOperationException()
    }
}
