package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper FlowCollector for Float type values with null safety
 */
class FloatSettingMapper(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val settings = value as Preferences
        // An unset key emits 1.0f; a stored value passes through without range checks.
        downstream.emit(settings[SpeechPreferences.FLOAT_SETTING_KEY] ?: 1.0f)
    }
}
