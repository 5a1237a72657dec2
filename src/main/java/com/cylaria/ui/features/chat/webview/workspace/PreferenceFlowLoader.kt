/*
 * Reads one DataStore preference a single time and writes it into a Compose state, choosing the
 * typed key from the runtime type of the default.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import datastore.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

suspend fun loadPreference(
    context: Context,
    state: MutableState<Any?>,
    default: Any?,
    key: String,
    serializer: KSerializer<Any>?
) {
    val prefs = context.dataStore.data.first()
    // Boolean, Int, Long, Float and String defaults use the matching key type, and a missing entry
    // falls back to the default.
    val value = when (default) {
        is Boolean -> prefs[booleanPreferencesKey(key)] ?: default
        is Int -> prefs[intPreferencesKey(key)] ?: default
        is Long -> prefs[longPreferencesKey(key)] ?: default
        is Float -> prefs[floatPreferencesKey(key)] ?: default
        is String -> prefs[stringPreferencesKey(key)] ?: default
        else -> {
            // Any other default, null included, is read as a JSON string and decoded with the
            // given serializer, or with FabPosition's serializer when none is passed. An absent
            // key or a decode exception yields the default.
            val json = prefs[stringPreferencesKey(key)]
            if (json != null) {
                try {
                    // The nullable wrapper lets a stored JSON null decode to null.
                    val kSerializer = ((serializer ?: FabPosition.Companion.serializer()) as KSerializer<Any>).nullable
                    Json.decodeFromString(kSerializer, json)
                } catch (_: Exception) {
                    default
                }
            } else {
                default
            }
        }
    }
    state.value = value
}
