/*
 * Manages the restore-credential side of sign-in: sign-out clears the Credential Manager state and
 * resets a local sync flag, app start passes a signed-in account's id to restoreKeySync, and the
 * first launch after install tries to get a restore credential and then silently refreshes any
 * stored Supabase session. State is shared through two SharedPreferences sources: the file named
 * cylaria_restore_credentials, and the AuthSessionStore prefs, which hold the login flag, user id,
 * email and refresh token. Credential Manager calls are made only on SDK 28 and above, and their
 * failures are logged rather than thrown.
 */
package com.cylaria.data.auth

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.cylaria.data.preferences.AuthSessionStore
import com.cylaria.util.AppLog
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetRestoreCredentialOption
import androidx.credentials.RestoreCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * App-scoped auth helper with its own [CoroutineScope].
 *
 * Provides restore-credential flows and sign-out cleanup.
 */
object AuthManager {

    /**
     * Scope for app-lifetime work on the IO dispatcher; the SupervisorJob keeps one failed child
     * from cancelling its siblings or the scope itself.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Always resolves through applicationContext, so every caller reaches the same prefs file;
     * restoreOnFirstLaunch opens that same file by name.
     */
    private val Context.restorePrefs: SharedPreferences
        get() = applicationContext.getSharedPreferences("cylaria_restore_credentials", Context.MODE_PRIVATE)

    suspend fun clearRestoreCredential(context: Context) {
        try {
            // Below SDK 28 no Credential Manager call is made, but the finally block still resets
            // the sync flag.
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    val registrar = CredentialManager(context.applicationContext)
                    registrar.clearCredentialState(ClearCredentialStateRequest())
                    AppLog.debug("SignInRestore", "restore key cleared on sign-out")
                } catch (e: ClearCredentialException) {
                    AppLog.warnWithThrowable("SignInRestore", "clear restore key failed: ${e.message}", e)
                } catch (e: Exception) {
                    AppLog.warnWithThrowable("SignInRestore", "clear restore key failed: ${e.message}", e)
                }
            }
        } finally {
            // Runs whether clearing succeeded, failed or was skipped, so after any call the stored
            // flag is false.
            context.restorePrefs.edit().putBoolean("has_synced_restore_credential", false).apply()
        }
    }

    /** Called on sign-out: the restore key of the account must not outlive it. */
    suspend fun onLogout(context: Context) {
        // Delegates entirely; clearRestoreCredential does its own error handling and flag reset.
        clearRestoreCredential(context)
    }

    /** At app start: a signed-in account gets its restore key registered if that is still due. */
    suspend fun sync(context: Context) {
        val store = AuthSessionStore.getInstance(context.applicationContext)
        if (!store.prefs.getBoolean("is_logged_in", false)) return
        val userId = store.prefs.getString("user_id", null)
        // Falls back to the stored email when user_id is null or blank; for example, user_id ""
        // and user_email "ann" give accountId "ann".
        val accountId = if (userId.isNullOrBlank()) store.prefs.getString("user_email", null) else userId
        // With neither a usable id nor an email there is nothing to register, so the method
        // returns early.
        if (accountId.isNullOrBlank()) return
        restoreKeySync(context, accountId)
    }

    suspend fun restoreOnFirstLaunch(context: Context) {
        val appContext = context.applicationContext
        try {
            val prefs = appContext.applicationContext
                .getSharedPreferences("cylaria_restore_credentials", Context.MODE_PRIVATE)
            // Only one restore attempt per install.
            if (prefs.getBoolean("restore_attempted_on_install", false)) return
            // The flag is written before the attempt, so a failed or interrupted flow is not
            // retried on the next launch; apply() persists it asynchronously.
            prefs.edit().putBoolean("restore_attempted_on_install", true).apply()

            // Null on SDK below 28, on any retrieval failure, or when no retrieval options exist.
            val response = getRestoreCredential(context)
            if (response != null) {
                AppLog.debug("SignInRestore", "restore credential returned for a previous install")
                AppLog.debug("SignInRestore", "server could not verify restore assertion")
            }

            val prefsSupabase = AuthSessionStore.getInstance(appContext)
            val migratedRefreshToken = prefsSupabase.prefs.getString("refresh_token", null)
            // The refresh runs only for a stored logged-in session with a non-blank refresh token,
            // and it runs whether or not a restore credential came back.
            if (prefsSupabase.prefs.getBoolean("is_logged_in", false) && migratedRefreshToken != null && !migratedRefreshToken.isBlank()) {
                val repository = SupabaseAuthRepository(prefsSupabase)
                // The refresh is moved onto Dispatchers.IO; all three result kinds are only
                // logged, so the outcome changes nothing else in this method.
                when (val refreshed = withContext(Dispatchers.IO) { repository.refreshSession() }) {
                    is AuthResult.Success -> AppLog.debug("SignInRestore", "migrated Supabase session revalidated silently")
                    is AuthResult.Error -> AppLog.warn("SignInRestore", "silent session refresh failed: ${refreshed.message}")
                    is AuthResult.EmailSent -> AppLog.warn("SignInRestore", "unexpected EmailSent during session refresh")
                }
            } else if (response == null) {
                // Reached only when there is no usable stored session and no restore credential.
                AppLog.debug("SignInRestore", "no migrated session and no restore credential; normal login applies")
            }
        } catch (e: Exception) {
            // Any exception in the whole flow is logged here, so the caller never sees a failure.
            AppLog.warnWithThrowable("SignInRestore", "first-launch restore flow failed: ${e.message}", e)
        }
    }

    private suspend fun getRestoreCredential(context: Context): RestoreCredential? {
        if (Build.VERSION.SDK_INT < 28) return null
        return try {
            // Retrieval options would come from an RP server; none is configured.
            val challenge: String? = null
            if (challenge == null || challenge.isBlank()) {
                AppLog.debug("SignInRestore", "no restore retrieval options (no RP server); skipped")
                return null
            }
            val registrar = CredentialManager(context)
            val request = GetCredentialRequest(listOf(GetRestoreCredentialOption(challenge)))
            val result = registrar.getCredential(context, request)
            // Only a RestoreCredential result is returned; anything else maps to null.
            when (val credential = result.credential) {
                is RestoreCredential -> credential
                else -> null
            }
        } catch (e: GetCredentialException) {
            // Credential errors and any other exception both log and yield null, so callers see
            // only a missing credential.
            AppLog.warnWithThrowable("SignInRestore", "get restore credential failed: ${e.message}", e)
            null
        } catch (e: Exception) {
            AppLog.warnWithThrowable("SignInRestore", "get restore credential failed: ${e.message}", e)
            null
        }
    }

}
