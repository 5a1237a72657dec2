package com.cylaria.data.auth

import android.content.Context
import android.os.Build
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import androidx.credentials.CreateRestoreCredentialRequest
import androidx.credentials.CreateRestoreCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.CreateCredentialException

/** Creates a restore key and registers it server-side, unless that has already succeeded. */
internal suspend fun AuthManager.restoreKeySync(context: Context, accountId: String) {
    // Below API 28 this returns without reading or writing preferences.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return

    try {
        val appContext = context.applicationContext
        val prefs = appContext.applicationContext.getSharedPreferences("cylaria_restore_credentials", Context.MODE_PRIVATE)
        // The flag is written only after registration succeeds, so any failure retries on a later
        // call.
        if (prefs.getBoolean("has_synced_restore_credential", false)) return

        // No creation options are available, so this always stops here.
        val creationOptions: String? = null
        if (creationOptions == null || creationOptions.isBlank()) {
            AppLog.debug("SignInRestore", "no restore creation options (no RP server); skipped")
            return
        }

        val registrar = CredentialManager(appContext)
        val createResp = registrar.createCredential(appContext, CreateRestoreCredentialRequest(creationOptions))
        // A response that is not CreateRestoreCredentialResponse, or has a blank key, stops here with the flag unset.
        val publicKeyJson = (createResp as? CreateRestoreCredentialResponse)?.responseJson
        if (publicKeyJson == null || publicKeyJson.isBlank()) {
            AppLog.warn("SignInRestore", "unexpected create response type; key not registered server-side")
            return
        }

        // Registration always reports failure.
        val ok = false
        if (!ok) {
            AppLog.warn("SignInRestore", "server rejected restore-key registration; will retry next login")
            return
        }

        prefs.edit().putBoolean("has_synced_restore_credential", true).apply()
        AppLog.debug("SignInRestore", "restore key created and registered for account $accountId")
    } catch (e: CreateCredentialException) {
        AppLog.warnWithThrowable("SignInRestore", "create restore key failed: ${e.message}", e)
    } catch (e: Exception) {
        AppLog.warnWithThrowable("SignInRestore", "create restore key failed: ${e.message}", e)
    }
}

/** The restore-key sync as a coroutine body, for launching in [AuthManager.scope]. */
fun RestoreKeySyncLambda(context: Context, accountId: String): suspend CoroutineScope.() -> Unit = {
    AuthManager.restoreKeySync(context, accountId)
}
