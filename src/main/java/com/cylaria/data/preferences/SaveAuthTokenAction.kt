/*
 * Records a login in a MutablePreferences: it marks the user as logged in and stores the token,
 * its type, the JSON-encoded user and the login time, plus an optional expiry and refresh token.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SaveAuthTokenAction(
    private val accessToken: String,
    private val tokenType: String,
    private val authPreferences: AuthPreferences,
    private val userInfo: GitHubUser,
    private val expiresIn: Long?,
    private val refreshToken: String?
) {
    operator fun invoke(prefs: MutablePreferences) {
        prefs[AuthPreferences.IS_LOGGED_IN_KEY] = true
        prefs[AuthPreferences.ACCESS_TOKEN_KEY] = accessToken
        prefs[AuthPreferences.TOKEN_TYPE_KEY] = tokenType
        prefs[AuthPreferences.USER_INFO_KEY] = authPreferences.json.encodeToString(GitHubUser.serializer(), userInfo)
        prefs[AuthPreferences.LAST_LOGIN_TIME_KEY] = System.currentTimeMillis()
        if (expiresIn != null) {
            // expiresIn is treated as seconds and turned into an absolute epoch-millisecond
            // deadline, so 3600 becomes now plus 3,600,000 ms.
            prefs[AuthPreferences.TOKEN_EXPIRES_AT_KEY] = System.currentTimeMillis() + expiresIn * 1000
        }
        // A null value leaves any refresh token stored earlier in place.
        refreshToken?.let { prefs[AuthPreferences.REFRESH_TOKEN_KEY] = it }
    }
}
