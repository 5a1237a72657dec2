/*
 * Loads one saved preference into a Compose state, choosing the key type from the runtime type of
 * the default value. Primitive types and String are read directly, and any other type is decoded
 * from a JSON string.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> PreferenceStateLoader2(
    context: Context,
    state: MutableState<T>,
    defaultValue: T,
    key: String,
    serializer: KSerializer<T>? = null
) {
    // Takes a single snapshot, so later preference changes do not reach the state. The call
    // suspends until DataStore emits.
    val prefs = DataStoreProvider.dataStore(context).data.first()
    // A default of 0 selects intKey and a default of false selects booleanKey. A missing key
    // yields the default.
    val loaded: T = when (defaultValue) {
        is Boolean -> (prefs[PreferenceKeys.booleanKey(key)] ?: defaultValue) as T
        is Int -> (prefs[PreferenceKeys.intKey(key)] ?: defaultValue) as T
        is Long -> (prefs[PreferenceKeys.longKey(key)] ?: defaultValue) as T
        is Float -> (prefs[PreferenceKeys.floatKey(key)] ?: defaultValue) as T
        is String -> (prefs[PreferenceKeys.stringKey(key)] ?: defaultValue) as T
        else -> {
            // Other types are stored as JSON strings
            val raw = prefs[PreferenceKeys.stringKey(key)]
            // A missing string, or any exception during decoding, gives the default value, so bad
            // stored JSON never fails the load.
            if (raw != null) {
                try {
                    if (serializer != null) {
                        Json.decodeFromString(serializer, raw)
                    } else {
                        Json.decodeFromString(String.serializer(), raw) as T
                    }
                } catch (e: Exception) { defaultValue }
            } else defaultValue
        }
    }
    // The state is written once, only after the value is resolved.
    state.value = loaded
}
