/*
 * Writes the given flag into selfieEnabledKey of whatever mutable preferences it is invoked with.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetSelfieEnabledAction(
    private val enableSelfie: Boolean
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(prefs: MutablePreferences) {
        // Replaces any earlier stored value.
        prefs[WaifuPreferences.selfieEnabledKey] = enableSelfie
    }
}
