/*
 * Reads one value from the app's preferences DataStore and writes it into a Compose state,
 * choosing the key type from the runtime type of defaultValue. Boolean, Int, Long, Float and
 * String defaults read a typed key; any other default reads a string key holding JSON, mirroring
 * how PreferenceWriteBlock stores values.
 */
package com.cylaria.ui.features.memory.screens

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

/**
 * Loads the value stored under [valueKey] into [state]; values that are not
 * primitives or strings are stored as JSON.
 */
suspend fun readPreference(
    context: Context,
    state: MutableState<Any?>,
    defaultValue: Any,
    valueKey: String,
    serializer: KSerializer<Any?>?,
) {
    // first() takes a single snapshot of the stored preferences and returns; later changes are not
    // observed, and errors from the DataStore flow are not caught here.
    val storedPreferences = DataStoreProvider.dataStore(context).data.first()
    // The key type follows the type of defaultValue, so it should match the type used when the
    // value was written; for example, PreferenceWriteBlock stores Int 5 under an int key.
    val result: Any? = when (defaultValue) {
        is Boolean -> {
            val key = booleanPreferencesKey(name = valueKey)
            val stored = storedPreferences[key]
            if (stored != null) stored else defaultValue
        }
        is Int -> {
            val key = intPreferencesKey(name = valueKey)
            val stored = storedPreferences[key]
            (if (stored != null) stored else defaultValue) as FolderExpandedState
        }
        is Long -> {
            val key = longPreferencesKey(name = valueKey)
            val stored = storedPreferences[key]
            (if (stored != null) stored else defaultValue) as FolderExpandedState
        }
        is Float -> {
            val key = floatPreferencesKey(name = valueKey)
            val stored = storedPreferences[key]
            (if (stored != null) stored else defaultValue) as FolderExpandedState
        }
        is String -> {
            val key = stringPreferencesKey(name = valueKey)
            val stored = storedPreferences[key]
            val coerceResult = if (stored != null) stored else defaultValue
            coerceResult as FolderExpandedState
        }
        else -> {
            val complexKey = stringPreferencesKey(name = valueKey)
            val jsonStr = storedPreferences[complexKey]
            // A missing key and any exception thrown while decoding the JSON both fall back to
            // defaultValue; without a serializer, the JSON is decoded as FolderExpandedState.
            if (jsonStr != null) {
                try {
                    if (serializer != null) {
                        Json.decodeFromString(serializer, jsonStr)
                    } else {
                        Json.decodeFromString(FolderExpandedState.serializer(), jsonStr)
                    }
                } catch (e: Exception) {
                    defaultValue
                }
            } else {
                defaultValue
            }
        }
    }
    state.value = result
}
