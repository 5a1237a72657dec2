/*
 * Reads the value for a caller-given key from each Preferences snapshot and forwards it to
 * collector.
 */
package com.cylaria.data.preferences

import app.core2.PreferenceKeys
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class KeyedValueCollector<T>(
    manager: PreferencesManager,
    val key: String,
    val collector: FlowCollector<T>
) : FlowCollector<Preferences> { suspend override fun emit(value: Preferences) {
        val wrappedKey = PreferencesManager.wrap(key)
        // The lookup name is key passed through PreferencesManager.wrap, followed by the name of
        // PreferencesManager.keySuffix, then resolved by PreferenceKeys.keyFor.
        val storedValue = value[PreferenceKeys.keyFor(wrappedKey + PreferencesManager.keySuffix.name)]
        // The cast to T is unchecked, so an unset key passes null on to collector.
        collector.emit(storedValue as T)
    } }
