/*
 * Turns each Preferences snapshot into the ENABLED flag and passes it downstream.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanValueCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key reads as true.
        downstream.emit(value[PreferenceKeys.ENABLED]?: true)
    }
}
