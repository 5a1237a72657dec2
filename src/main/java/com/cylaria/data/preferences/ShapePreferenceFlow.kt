/*
 * Emits the avatar shape string from each Preferences snapshot, using "circle" when
 * PreferencesManager.avatarShape holds no value.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShapePreferenceFlow(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesManager.avatarShape] ?: "circle")
    }
}
