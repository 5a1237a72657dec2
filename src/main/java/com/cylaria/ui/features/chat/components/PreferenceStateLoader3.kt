/*
 * Loads one stored preference into a Compose state a single time. The runtime type of defaultValue
 * picks the typed key, and primitive and String defaults fall back to defaultValue when no entry
 * is stored. Every other type is parsed from a string entry as JSON.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

suspend fun <T> loadPreferenceState3(context: Context, state: androidx.compose.runtime.MutableState<T>, defaultValue: T, key: String, serializer: KSerializer<T>?): Unit {
    // first() suspends until DataStore emits a snapshot and reads only that one, so later writes
    // are not reflected in state.
    val prefs = DataStoreProvider.get(context).data.first()
    // For example, a default of true reads a boolean key and a default of 1.5f reads a float key,
    // while a null default matches no case and goes to the JSON branch.
    state.value = when (defaultValue) {
        is Boolean -> prefs[PreferenceKeys.booleanKey(key)] ?: defaultValue
        is Int -> prefs[PreferenceKeys.intKey(key)] ?: (defaultValue as Number).toInt()
        is Long -> prefs[PreferenceKeys.longKey(key)] ?: (defaultValue as Number).toLong()
        is Float -> prefs[PreferenceKeys.floatKey(key)] ?: (defaultValue as Number).toFloat()
        is String -> prefs[PreferenceKeys.stringKey(key)] ?: defaultValue
        else -> {
            val raw = prefs[PreferenceKeys.stringKey(key)]
            if (raw != null) {
                try {
                    // Other types are decoded from the stored entry with serializer, or with
                    // String.serializer() when it is null. A decode failure or a missing entry falls back to
                    // defaultValue.
                    if (serializer != null) Json.decodeFromString(serializer, raw) else Json.decodeFromString(String.serializer(), raw)
                } catch (_: Exception) {
                    defaultValue
                }
            } else {
                defaultValue
            }
        }
    } as T
}
