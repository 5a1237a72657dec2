package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetIntPreferenceLambda(
    private val level: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Writes level with no range check, replacing any earlier value.
        preferences[ApiPreferences.LEVEL_KEY] = level
    }

    /** The form that passes the edit's continuation slot, which it does not use. */
    constructor(level: Int, completion: Any?) : this(level)
}
