package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes authentication tokens.
 */
class AuthTokenWriter(
    private val accessToken: String,
    private val tokenType: String,
    private val expiresIn: Long?
) {
    /**
     * Token and type are always overwritten; a null expiresIn keeps any earlier stored expiry.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[AuthPreferences.ACCESS_TOKEN_KEY] = accessToken
        prefs[AuthPreferences.TOKEN_TYPE_KEY] = tokenType

        // expiresIn is in seconds; the stored expiry is an absolute time in milliseconds
        expiresIn?.let {
            // Example: expiresIn 3600 stores now + 3,600,000.
            val expiresAt = System.currentTimeMillis() + (it * 1000)
            prefs[AuthPreferences.TOKEN_EXPIRES_AT_KEY] = expiresAt
        }
    }
}
