/*
 * A suspend function object that, on every invocation, stores its captured enabled flag through
 * PreferencesManager.setPreferences.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope

class SetPreferenceEnabledAction(
    private val preferencesManager: PreferencesManager,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call writes the same fixed value, so invoking the action twice just repeats the write.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit {
        preferencesManager.setPreferences(
            enabled = enabled,
        )
    }

    /** The form SettingsActionDispatcher launches, with the suspend block's completion (null). */
    constructor(preferencesManager: PreferencesManager, enabled: Boolean, completion: kotlin.coroutines.Continuation<*>?) : this(preferencesManager, enabled)
}
