package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot to its boolean flag, defaulting to false when unset.
 */
class PreferenceBooleanCollector2(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    /**
     * An unset key emits false, so downstream cannot tell unset from explicitly disabled.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ImageSettingsKeys.enabledKey] ?: false)
    }
}
