/*
 * Completes a PKCE sign-in by reading the code_verifier saved earlier in the session store and
 * posting it with the authorization code to the Supabase token endpoint. On success it stores the
 * returned session and deletes the verifier. Every outcome, including network and parse
 * exceptions, is returned as an AuthResult rather than thrown.
 */
package com.cylaria.data.auth

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request.Builder
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Exchange the authorization code for a session. */
internal suspend fun SupabaseAuthRepository.exchangeCode(code: String): AuthResult {
    return try {
        val verifier = preferences.prefs.getString("pkce_code_verifier", null)
        // Without the verifier the server cannot match the code, so no request is sent.
        if (verifier.isNullOrBlank()) return AuthResult.Error("Missing PKCE code_verifier — cannot exchange code")
        val body = JSONObject().apply {
            put("auth_code", code)
            put("code_verifier", verifier)
        }.toString()
        val requestBody = body.toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Builder().apply {
            url("$supabaseUrl/auth/v1/token?grant_type=pkce")
            addHeader("apikey", apiKey)
            addHeader("Content-Type", "application/json")
            post(requestBody)
        }.build()

        val response = httpClient.newCall(request).execute()
        // A null body becomes an empty string; Gson parses that to null, which the null-safe
        // checks below handle.
        val responseText = response.body?.string() ?: ""

        if (response.isSuccessful) {
            val session = gson.fromJson(responseText, SessionResponse::class.java)
            if (session?.accessToken != null) {
                // A missing refresh token, user id or email is stored as an empty string.
                preferences.saveSession(
                    accessToken = session.accessToken,
                    refreshToken = session.refreshToken ?: "",
                    userId = session.user?.id ?: "",
                    email = session.user?.email ?: ""
                )
                // The verifier is removed only after a successful exchange; a failed attempt
                // leaves it in place.
                preferences.prefs.edit().remove("pkce_code_verifier").apply()
                AuthResult.Success(session.user?.id ?: "", session.user?.email ?: "", session.accessToken)
            } else {
                AuthResult.Error("Invalid response from token exchange")
            }
        } else {
            val errorResponse = gson.fromJson(responseText, ErrorResponse::class.java)
            // Prefers errorDescription, then msg, then a fixed message.
            AuthResult.Error(errorResponse?.errorDescription ?: errorResponse?.msg ?: "Token exchange failed")
        }
    } catch (e: Exception) {
        // Catches request, I/O and JSON parse exceptions alike and folds the exception message
        // into the error text.
        AuthResult.Error("Token exchange error: ${e.message}")
    }
}
