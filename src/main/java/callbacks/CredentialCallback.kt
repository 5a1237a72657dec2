package callbacks

import results.CredentialResult

/**
 * Gap of identity/credentials/IdentityCredentialCallbackStub: where the credential call's outcome
 * goes. app.support.ErrorUtils.resolveResult calls exactly one of the two.
 */
interface CredentialCallback {
    fun onResult(result: CredentialResult?)

    fun onFailure(exception: Exception)
}
