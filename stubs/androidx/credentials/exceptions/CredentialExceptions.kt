// Stand-in for the exceptions of Android's Credential Manager (androidx.credentials.exceptions);
// see CredentialManager.kt beside the parent package.
package androidx.credentials.exceptions

open class GetCredentialException(val type: String, message: String?) : Exception(message)

class NoCredentialException(message: String?) : GetCredentialException("NO_CREDENTIAL", message)

class CreateCredentialException(val type: String, message: String?) : Exception(message)

class ClearCredentialException(val type: String, message: String?) : Exception(message)
