package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanSettingDefaultTrueFlow(
    private val downstream: FlowCollector<Boolean>,
    private val settings: PreferenceKeys
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // AUTO_PLAY comes from the passed settings instance; an unset key means enabled.
        downstream.emit(value[settings.AUTO_PLAY] ?: true)
    }

    /** MappedFlow (kind 17) hands the manager; the keys are the one [PreferenceKeys] object. */
    constructor(downstream: FlowCollector<Boolean>, manager: PreferencesManager) : this(downstream, PreferenceKeys)
}
