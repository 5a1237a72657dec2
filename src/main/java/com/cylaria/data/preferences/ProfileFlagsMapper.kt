/*
 * Maps each Preferences snapshot to a fixed map of six named profile flags and sends it
 * downstream. A flag with no stored value reads as false, so the map always has all six entries.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ProfileFlagsMapper(
    private val downstream: FlowCollector<Map<String, Boolean>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // These string keys are what collectors look up. They are written out here and do not come
        // from the preference key names.
        val map = mapOf(
            "birthDate" to (value[PreferencesManager.birthDateFlagKey] ?: false),
            "gender" to (value[PreferencesManager.genderFlagKey] ?: false),
            "personality" to (value[PreferencesManager.personalityFlagKey] ?: false),
            "identity" to (value[PreferencesManager.identityFlagKey] ?: false),
            "occupation" to (value[PreferencesManager.occupationFlagKey] ?: false),
            "aiStyle" to (value[PreferencesManager.aiStyleFlagKey] ?: false),
        )
        downstream.emit(map)
    }
}
