package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPreferenceAction(
    private val isEnabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        // Overwrites one shared flag; the key is not per profile.
        prefs[ChatCoreHelper.enabledKey] = isEnabled
    }

    /** The form that the chat state's toggles build, with the unused continuation slot. */
    constructor(isEnabled: Boolean, continuation: kotlin.coroutines.Continuation<*>?) : this(isEnabled)
}
