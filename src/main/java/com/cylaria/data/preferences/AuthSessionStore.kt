package com.cylaria.data.preferences

import android.content.Context
import android.content.SharedPreferences
import com.cylaria.data.auth.AuthManager
import com.cylaria.data.auth.RestoreKeySyncLambda
import kotlinx.coroutines.launch

/**
 * Stores authentication session data (access token, refresh token, user info)
 * in SharedPreferences for persistence across app restarts.
 */
class AuthSessionStore(val context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("supabase_auth", Context.MODE_PRIVATE)

    fun saveSession(accessToken: String, refreshToken: String, userId: String?, email: String) {
        // A null userId makes putString drop any stored user_id.
        prefs.edit()
            .putString("access_token", accessToken)
            .putString("refresh_token", refreshToken)
            .putString("user_id", userId)
            .putString("user_email", email)
            .putBoolean("is_logged_in", true)
            .apply()
        // The e-mail stands in for the user id when none is known
        val syncId = if (userId.isNullOrBlank()) email else userId
        // apply() updates memory at once but writes to disk later, so this sync can start before
        // the session is on disk.
        AuthManager.scope.launch(block = RestoreKeySyncLambda(context, syncId))
    }

    /** Drops the stored session; the PKCE verifier of a sign-in in progress goes with it. */
    fun clearSession() {
        prefs.edit().clear().apply()
    }

    companion object {

        @Volatile
        @JvmField
        var instance: AuthSessionStore? = null

        @JvmStatic
        fun getInstance(context: Context): AuthSessionStore =
            instance ?: synchronized(this) {
                instance ?: AuthSessionStore(context.applicationContext).also { instance = it }
            }
    }
}
