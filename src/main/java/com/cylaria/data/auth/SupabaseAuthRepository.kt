package com.cylaria.data.auth

import android.content.Context
import com.cylaria.data.preferences.AuthSessionStore
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Talks to the Supabase auth server (`/auth/v1`) for the Cylaria account: password sign-in,
 * sign-up, password reset, refresh, sign-out and (in ObserveModelCoroutine.kt) the PKCE code
 * exchange. Sessions are kept in [preferences].
 */
class SupabaseAuthRepository(val preferences: AuthSessionStore) {

    /** The same store under the name the OAuth code uses. */
    val sessionStore: AuthSessionStore get() = preferences

    private val config = preferences.context.applicationContext
        .getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE)

    /** Project URL, a setting ([KEY_URL]); without a trailing slash. */
    val supabaseUrl: String get() = (config.getString(KEY_URL, null) ?: DEFAULT_URL).trimEnd('/')

    /** The project's public (anon) key, a setting ([KEY_API_KEY]). */
    val apiKey: String get() = config.getString(KEY_API_KEY, null) ?: ""

    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    val gson = Gson()

    fun isLoggedIn(): Boolean = preferences.prefs.getBoolean("is_logged_in", false)

    fun userEmail(): String? = preferences.prefs.getString("user_email", null)

    fun signIn(email: String, password: String): AuthResult = sessionCall(
        "$supabaseUrl/auth/v1/token?grant_type=password",
        JSONObject().put("email", email).put("password", password),
        "Sign-in failed",
    )

    /** A project that confirms e-mail answers with the user only: the result is then EmailSent. */
    fun signUp(email: String, password: String): AuthResult {
        return try {
            val (code, body) = post(
                "$supabaseUrl/auth/v1/signup",
                JSONObject().put("email", email).put("password", password),
                null,
            )
            if (code in 200..299) {
                val session = gson.fromJson(body, SessionResponse::class.java)
                if (session?.accessToken != null) {
                    saveAndReport(session)
                } else {
                    AuthResult.EmailSent("Check $email to confirm your account")
                }
            } else {
                errorOf(body, "Sign-up failed")
            }
        } catch (e: Exception) {
            AuthResult.Error("Sign-up error: ${e.message}")
        }
    }

    fun resetPassword(email: String): AuthResult {
        return try {
            val (code, body) = post("$supabaseUrl/auth/v1/recover", JSONObject().put("email", email), null)
            if (code in 200..299) AuthResult.EmailSent("Password reset link sent to $email")
            else errorOf(body, "Password reset failed")
        } catch (e: Exception) {
            AuthResult.Error("Password reset error: ${e.message}")
        }
    }

    /** Trades the stored refresh token for a new session. */
    fun refreshSession(): AuthResult {
        val refreshToken = preferences.prefs.getString("refresh_token", null)
        if (refreshToken.isNullOrBlank()) return AuthResult.Error("No refresh token")
        return sessionCall(
            "$supabaseUrl/auth/v1/token?grant_type=refresh_token",
            JSONObject().put("refresh_token", refreshToken),
            "Session refresh failed",
        )
    }

    /** Revokes the session on the server when it can, and always drops it locally. */
    fun signOut() {
        val accessToken = preferences.prefs.getString("access_token", null)
        try {
            if (!accessToken.isNullOrBlank()) post("$supabaseUrl/auth/v1/logout", JSONObject(), accessToken)
        } catch (_: Exception) {
        } finally {
            preferences.clearSession()
        }
    }

    private fun sessionCall(url: String, json: JSONObject, fallback: String): AuthResult {
        return try {
            val (code, body) = post(url, json, null)
            if (code in 200..299) {
                val session = gson.fromJson(body, SessionResponse::class.java)
                if (session?.accessToken != null) saveAndReport(session) else AuthResult.Error("Invalid response from server")
            } else {
                errorOf(body, fallback)
            }
        } catch (e: Exception) {
            AuthResult.Error("$fallback: ${e.message}")
        }
    }

    private fun saveAndReport(session: SessionResponse): AuthResult {
        val accessToken = session.accessToken ?: return AuthResult.Error("Invalid response from server")
        preferences.saveSession(
            accessToken = accessToken,
            refreshToken = session.refreshToken ?: "",
            userId = session.user?.id ?: "",
            email = session.user?.email ?: "",
        )
        return AuthResult.Success(session.user?.id ?: "", session.user?.email ?: "", accessToken)
    }

    private fun errorOf(body: String, fallback: String): AuthResult {
        val error = try {
            gson.fromJson(body, ErrorResponse::class.java)
        } catch (_: Exception) {
            null
        }
        return AuthResult.Error(error?.errorDescription ?: error?.msg ?: error?.error ?: fallback)
    }

    private fun post(url: String, json: JSONObject, bearer: String?): Pair<Int, String> {
        val request = Request.Builder()
            .url(url)
            .addHeader("apikey", apiKey)
            .addHeader("Content-Type", "application/json")
            .apply { if (bearer != null) addHeader("Authorization", "Bearer $bearer") }
            .post(json.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        httpClient.newCall(request).execute().use { response ->
            return response.code to (response.body?.string() ?: "")
        }
    }

    companion object {
        const val CONFIG_PREFS = "supabase_config"
        const val KEY_URL = "supabase_url"
        const val KEY_API_KEY = "supabase_anon_key"
        const val DEFAULT_URL = "https://project.example"
    }
}
