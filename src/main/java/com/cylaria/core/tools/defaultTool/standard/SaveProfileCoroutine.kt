package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.data.preferences.PreferencesProvider

/**
 * Stores the given user profile fields in the preferences.
 */
suspend fun DocumentToolHandler.saveProfileCompat(
    birthDate: Long?,
    gender: String?,
    personality: String?,
    identity: String?,
    occupation: String?,
    aiStyle: String?
) {
    // The first argument is always an empty string here; only the six remaining fields come from
    // the caller.
    PreferencesProvider.get()
        .saveUserProfile("", birthDate, gender, personality, identity, occupation, aiStyle)
}
