/*
 * Turns each Preferences snapshot into the Boolean under FlagPreferenceKeys.enabledKey; an unset
 * key reads as true, so the flag defaults on.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class EnabledFlow(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[FlagPreferenceKeys.enabledKey] ?: true)
    }
}
