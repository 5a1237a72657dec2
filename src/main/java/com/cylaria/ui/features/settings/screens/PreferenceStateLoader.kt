/*
 * Reads a single preference value from DataStore into a Compose MutableState. The runtime type of
 * defaultValue decides which typed key is read. Boolean, Int, Long, Float and String defaults use
 * the matching key. Any other default, including null, is read as JSON text under a string key and
 * decoded. A missing entry or a failed decode leaves the state holding defaultValue.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.nav.DataStoreProvider
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.serializer

class PreferenceStateLoader(
    private val context: Context,
    private val state: MutableState<Any?>,
    private val defaultValue: Any?,
    private val key: String,
    private val serializer: KSerializer<Any>?
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        // Only the first emitted snapshot is taken, so later preference changes do not reach the
        // state.
        val preferences = DataStoreProvider.get(context).data.first()
        val loaded: Any? = when (defaultValue) {
            is Boolean -> preferences[booleanPreferencesKey(key)] ?: defaultValue
            is Int -> preferences[intPreferencesKey(key)] ?: defaultValue
            is Long -> preferences[longPreferencesKey(key)] ?: defaultValue
            is Float -> preferences[floatPreferencesKey(key)] ?: defaultValue
            is String -> preferences[stringPreferencesKey(key)] ?: defaultValue
            else -> {
                val jsonStr = preferences[stringPreferencesKey(key)]
                if (jsonStr != null) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val ser = serializer ?: (String.serializer() as KSerializer<Any>)
                        Json.decodeFromString(ser, jsonStr)
                    } catch (e: Exception) {
                        defaultValue
                    }
                } else {
                    defaultValue
                }
            }
        }
        state.value = loaded
    }
}
