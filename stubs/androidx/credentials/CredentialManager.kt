// Stand-in for Android's Credential Manager (androidx.credentials), a sign-in service of the
// platform and Google Play services that cannot be had here. Only the restore-credential calls the
// app makes are served: the restore key lives in this app's own private preferences, as the
// platform keeps it per install, and is cleared on request.
package androidx.credentials

import android.content.Context
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException

class CredentialManager(context: Context) {

    private val prefs = context.applicationContext
        .getSharedPreferences("credential_manager_restore_keys", Context.MODE_PRIVATE)

    /** Stores the restore key the request describes and answers with its registration JSON. */
    suspend fun createCredential(context: Context, request: CreateCredentialRequest): CreateCredentialResponse {
        if (request !is CreateRestoreCredentialRequest) {
            throw CreateCredentialException("TYPE_UNSUPPORTED", "only restore credentials are served")
        }
        if (request.requestJson.isBlank()) {
            throw CreateCredentialException("TYPE_INVALID", "empty creation options")
        }
        prefs.edit().putString(KEY, request.requestJson).apply()
        return CreateRestoreCredentialResponse(request.requestJson)
    }

    /** Returns the stored restore key for a restore option; nothing else is held here. */
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        val option = request.credentialOptions.filterIsInstance<GetRestoreCredentialOption>().firstOrNull()
            ?: throw GetCredentialException("TYPE_UNSUPPORTED", "only restore credentials are served")
        val stored = prefs.getString(KEY, null) ?: throw NoCredentialException("no restore key on this device")
        return GetCredentialResponse(RestoreCredential(stored, option.requestJson))
    }

    /** Drops the stored restore key. */
    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {
        if (!prefs.edit().remove(KEY).commit()) {
            throw ClearCredentialException("TYPE_UNKNOWN", "could not clear the restore key")
        }
    }

    companion object {
        private const val KEY = "restore_key"

        @JvmStatic
        fun create(context: Context): CredentialManager = CredentialManager(context)
    }
}

class ClearCredentialStateRequest

abstract class CreateCredentialRequest(val requestJson: String)

class CreateRestoreCredentialRequest(requestJson: String) : CreateCredentialRequest(requestJson)

abstract class CreateCredentialResponse

class CreateRestoreCredentialResponse(val responseJson: String) : CreateCredentialResponse()

abstract class CredentialOption(val requestJson: String)

class GetRestoreCredentialOption(requestJson: String) : CredentialOption(requestJson)

class GetCredentialRequest(val credentialOptions: List<CredentialOption>)

abstract class Credential

/** The stored key with the challenge it answers. */
class RestoreCredential(val authenticationResponseJson: String, val challengeJson: String) : Credential()

class GetCredentialResponse(val credential: Credential)
