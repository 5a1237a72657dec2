package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edit block that stores the chat state's lock switch under ApiPreferences.API_FLAG_KEY (read,
 * off when unset, by DefaultFalseBooleanMapper); the second argument is the unused continuation slot.
 */
class SetBooleanSettingAction(private val isEnabled: Boolean, continuation: kotlin.coroutines.Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ApiPreferences.API_FLAG_KEY] = isEnabled
    }
}
