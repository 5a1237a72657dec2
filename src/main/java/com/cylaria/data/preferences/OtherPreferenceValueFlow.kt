/*
 * For each preferences snapshot, forwards the value under OTHER_PREFERENCE_VALUE_KEY to the
 * wrapped collector, and emits null when the key is absent.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper for other preference values.
 */
class OtherPreferenceValueFlow(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        upstream.emit(value[PreferencesManager.OTHER_PREFERENCE_VALUE_KEY])
    }
}
