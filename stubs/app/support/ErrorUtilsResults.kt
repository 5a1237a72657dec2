package app.support

import callbacks.CredentialCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import results.CredentialResult

/**
 * Stand-in for Play services identity credentials (not served), for
 * identity/credentials/IdentityCredentialCallbackStub: hands a call's outcome on as the
 * ErrorUtils.kt's resolveResult does, the result on success, else an ApiException of the
 * status.
 */
object ErrorUtils {
    fun resolveResult(status: Status, result: CredentialResult?, callback: CredentialCallback) {
        if (status.isSuccess) {
            callback.onResult(result)
        } else {
            callback.onFailure(ApiException(status))
        }
    }
}
