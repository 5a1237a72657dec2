package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

private class SetSelfieEnabledAction(
    private val enableSelfie: Boolean
) : suspend (MutablePreferences) -> Unit {

    /**
     * Writes only selfieEnabledKey; other entries in prefs are left unchanged.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SelfiePreferences.selfieEnabledKey] = enableSelfie
    }
}
