package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IntPreferenceMapper(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent SCREENSHOT_QUALITY emits 90, so a fresh store still yields a quality.
        downstream.emit(
            (value[DisplayPreferencesManager.SCREENSHOT_QUALITY] ?: 90)
        )
    }
}
