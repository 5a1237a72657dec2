package com.cylaria.data.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the user-preferences store that are not appearance values. */
object PreferenceKeys {
    /** JSON array of profile ids. */
    @JvmField val profileIds = stringPreferencesKey("profile_ids")
    @JvmField val activeProfileId = stringPreferencesKey("active_profile_id")
    @JvmField val profilesMigrated = booleanPreferencesKey("profiles_migrated")
}
