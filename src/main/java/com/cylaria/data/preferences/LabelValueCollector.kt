/*
 * Forwards the LABEL entry of each Preferences snapshot downstream, untransformed.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LabelValueCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Emits null when LABEL is unset.
        downstream.emit(value[PreferenceKeys.LABEL])
    }
}
