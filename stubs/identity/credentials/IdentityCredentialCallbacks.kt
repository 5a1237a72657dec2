package identity.credentials

import android.os.IInterface
import com.google.android.gms.common.api.Status
import results.CreateCredentialResult
import results.CredentialResult
import results.DeleteCredentialResult
import results.RetrieveCredentialResult

/**
 * Stand-in for Play services identity credentials (which the registry does not serve), for
 * IdentityCredentialCallbackStub: the callback interface it attaches under
 * "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks".
 */
interface IdentityCredentialCallbacks : IInterface {
    fun onResult(status: Status, result: CredentialResult?)

    fun onCredentialCreated(status: Status, result: CreateCredentialResult?)

    fun onCredentialRetrieved(status: Status, result: RetrieveCredentialResult?)

    fun onCredentialDeleted(status: Status, result: DeleteCredentialResult?)
}
