package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 浮点数值收集器。
 *
 * 从 Preferences 中提取浮点值，并传递给下游收集器。
 *
 * @property downstream 下游流收集器
 * @property keys PreferenceKeys 对象
 */
class FloatValueCollector(private val downstream: FlowCollector<Float>, private val keys: PreferenceKeys) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An unset scale falls back to 1f, so downstream never receives null.
        downstream.emit(value[keys.scale] ?: 1f)
    }

    /** MappedFlow (kind 15) hands the manager; the keys are the one [PreferenceKeys] object. */
    constructor(downstream: FlowCollector<Float>, manager: PreferencesManager) : this(downstream, PreferenceKeys)
}
