/*
 * Maps each preferences snapshot to the boolean setting and passes that value on to the downstream
 * collector.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanSettingFlowCollector(
    val `$downstream`: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferences = value
        // An unset key reads as false.
        val setting = preferences[PreferenceKeys.booleanSetting] ?: false
        this.`$downstream`.emit(setting)
    }
}
