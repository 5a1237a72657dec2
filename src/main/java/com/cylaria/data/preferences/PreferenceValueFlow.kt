/*
 * Passes the PREFERENCE_VALUE_KEY entry of each preferences snapshot on to the wrapped collector;
 * an absent entry is forwarded as null.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper for preference values.
 */
class PreferenceValueFlow(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        upstream.emit(value[PreferencesManager.PREFERENCE_VALUE_KEY])
    }
}
