/*
 * Forwards the setting value from each preferences snapshot to the downstream collector, reading
 * the key through the held keys object.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class SettingValueFlowCollector(
    val `$downstream`: FlowCollector<Any?>,
    val `$keys`: PreferenceKeys
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferences = value
        // No default is applied, so an unset key emits null, which is why the downstream type is
        // Any?.
        val setting = preferences[this.`$keys`.settingValue]
        this.`$downstream`.emit(setting)
    }

    /** MappedFlow (kind 13) hands the manager; the keys are the one [PreferenceKeys] object. */
    constructor(downstream: FlowCollector<Any?>, manager: PreferencesManager) : this(downstream, PreferenceKeys)
}
