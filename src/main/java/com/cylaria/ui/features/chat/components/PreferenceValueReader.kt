/*
 * Looks up one DataStore preference, picking the key type from the runtime type of the default,
 * and puts the stored value or the default into a Compose state.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import datastore.getDataStore
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Reads the stored preference for [key], typed like [defaultValue], into [state].
 */
class PreferenceValueReader(
    private val context: Context,
    private val state: MutableState<Any?>,
    private val defaultValue: Any?,
    private val key: String,
    private val serializer: KSerializer<Any>?
) {
    suspend fun read() {
        // Takes a single snapshot of the data, so later writes are not seen until read runs again.
        val prefs = context.getDataStore().data.first()
        // A missing key yields defaultValue. For example, defaultValue 5 with no int stored under
        // key leaves 5 in state.
        val result = when (defaultValue) {
            is Boolean -> prefs[booleanPreferencesKey(key)] ?: defaultValue
            is Int -> prefs[intPreferencesKey(key)] ?: defaultValue
            is Long -> prefs[longPreferencesKey(key)] ?: defaultValue
            is Float -> prefs[floatPreferencesKey(key)] ?: defaultValue
            is String -> prefs[stringPreferencesKey(key)] ?: defaultValue
            else -> {
                // Handle complex types (like lists or classes)
                val jsonString = prefs[stringPreferencesKey(key)]
                // A null defaultValue also lands here. Without a serializer the stored text is
                // decoded as a JSON string literal, so only quoted JSON text decodes.
                if (jsonString != null) {
                    try {
                        if (serializer != null) Json.decodeFromString(
                            serializer,
                            jsonString
                        ) else Json.decodeFromString(
                            String.serializer(),
                            jsonString
                        )
                    } catch (e: Exception) {
                        // Any decoding exception, such as malformed JSON, falls back to
                        // defaultValue instead of propagating.
                        defaultValue
                    }
                } else defaultValue
            }
        }
        state.value = result
    }
}
