package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/** Forgets the GitHub session: token, its type and expiry, refresh token and cached user. */
class GithubSignOutAction {
    operator fun invoke(prefs: MutablePreferences) {
        prefs[AuthPreferences.IS_LOGGED_IN_KEY] = false
        prefs.remove(AuthPreferences.ACCESS_TOKEN_KEY)
        prefs.remove(AuthPreferences.TOKEN_TYPE_KEY)
        prefs.remove(AuthPreferences.TOKEN_EXPIRES_AT_KEY)
        prefs.remove(AuthPreferences.REFRESH_TOKEN_KEY)
        prefs.remove(AuthPreferences.USER_INFO_KEY)
    }
}
