package callbacks

import results.CredentialResult

/**
 * Stand-in for Play services identity credentials (not served), for
 * identity/credentials/IdentityCredentialCallbackStub: where the credential call's outcome
 * goes. app.support.ErrorUtils.resolveResult calls exactly one of the two.
 */
interface CredentialCallback {
    fun onResult(result: CredentialResult?)

    fun onFailure(exception: Exception)
}
