package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Preferences edit block that overwrites the stored enabled flag.
 */
class SetEnabledPreferenceEdit(private val isEnabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(p: MutablePreferences) {
        p[ChatCoreHelper.ENABLED] = isEnabled
    }

    /** The form that the chat state's toggles build, with the unused continuation slot. */
    constructor(isEnabled: Boolean, continuation: kotlin.coroutines.Continuation<*>?) : this(isEnabled)
}
