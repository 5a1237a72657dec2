/*
 * Writes one boolean through updatePreferences as its twelfth argument, with null for the other
 * eleven. The same call is also offered as a suspend function object that captures the manager and
 * the value when it is constructed.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager

suspend fun SetPreferenceAfterDelay(
    preferencesManager: PreferencesManager,
    it: Boolean,
) {
    preferencesManager.updatePreferences(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        it,
    )
}

/** The suspend block the settings page's Java actions build and launch: it runs [SetPreferenceAfterDelay]. */
class SetPreferenceAfterDelay(private val preferencesManager: PreferencesManager, private val value: Boolean, completion: kotlin.coroutines.Continuation<*>?) : suspend () -> Unit {
    /**
     * Every invocation repeats the write with the captured value.
     */
    override suspend fun invoke() {
        SetPreferenceAfterDelay(preferencesManager, value)
    }
}
