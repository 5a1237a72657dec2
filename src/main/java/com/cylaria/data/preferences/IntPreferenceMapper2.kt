package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceMapper2(private val collector: FlowCollector<Int>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the file size limit has never been saved, the output falls back to 32000.
        collector.emit(value[ApiPreferences.MAX_FILE_SIZE_BYTES] ?: 32000)
    }
}
