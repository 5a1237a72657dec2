package com.cylaria.data.auth

import app.agent.plan.d0
import org.json.JSONObject

/** Exchange the authorization code for a session. */
internal suspend fun SupabaseAuthRepository.exchangeCode(code: String): AuthResult {
    // Every outcome, including thrown exceptions, comes back as an AuthResult.
    return try {
        val verifier = preferences.prefs.getString("pkce_code_verifier", null)
        // The token request needs the verifier stored earlier under "pkce_code_verifier".
        if (verifier.isNullOrBlank()) return AuthResult.Error("Missing PKCE code_verifier — cannot exchange code")
        val body = JSONObject().apply {
            put("auth_code", code)
            put("code_verifier", verifier)
        }.toString()
        val requestBody = ac.i0_2.a(body, ac.e0.a("application/json; charset=utf-8"))
        val request = d0().apply {
            h("$supabaseUrl/auth/v1/token?grant_type=pkce")
            a("apikey", apiKey)
            a("Content-Type", "application/json")
            g(requestBody)
        }.b()

        val response = httpClient.a(request).f()
        // A missing body reads as an empty string.
        val body2 = response.Y?.g() ?: ""

        if (response.d()) {
            val session = gson.fromJson(body2, SupabaseAuthRepository.SessionResponse::class.java)
            // A success status without an access token is still treated as an Error.
            if (session?.accessToken != null) {
                preferences.saveSession(
                    accessToken = session.accessToken,
                    refreshToken = session.refreshToken ?: "",
                    userId = session.user?.id ?: "",
                    email = session.user?.email ?: ""
                )
                // Removed only after a session is saved, so a failed exchange keeps the verifier.
                preferences.prefs.edit().remove("pkce_code_verifier").apply()
                AuthResult.Success(session.user?.id ?: "", session.user?.email ?: "", session.accessToken)
            } else {
                AuthResult.Error("Invalid response from token exchange")
            }
        } else {
            val errorResponse = gson.fromJson(body2, SupabaseAuthRepository.ErrorResponse::class.java)
            // Prefers errorDescription, then msg, then a fixed fallback.
            AuthResult.Error(errorResponse.errorDescription ?: errorResponse.msg ?: "Token exchange failed")
        }
    } catch (e: Exception) {
        AuthResult.Error("Token exchange error: ${e.message}")
    }
}
