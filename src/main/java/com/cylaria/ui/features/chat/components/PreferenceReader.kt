/*
 * Reads a preference once from the DataStore and puts it into a Compose state, with the type of
 * the default value deciding how the key is read.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.ui.features.memory.screens.FolderExpandedState
import app.nav.DataStoreProvider
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

suspend fun <T> readPreference(
    context: Context,
    state: MutableState<T>,
    defaultValue: T,
    key: String,
    serializer: KSerializer<T>? = null
) {
    // Takes only the first snapshot, so later changes to the store do not reach the state.
    val preferences = DataStoreProvider.get(context).data.first()
    // The runtime type of defaultValue chooses the key type; a null default or any non-primitive
    // type goes to the JSON branch.
    val value = when (defaultValue) {
        is Int -> preferences[intPreferencesKey(key)] ?: defaultValue
        is Boolean -> preferences[booleanPreferencesKey(key)] ?: defaultValue
        is String -> preferences[stringPreferencesKey(key)] ?: defaultValue
        is Float -> preferences[floatPreferencesKey(key)] ?: defaultValue
        is Long -> preferences[longPreferencesKey(key)] ?: defaultValue
        else -> {
            // For complex types, try to deserialize from JSON string
            val jsonString = preferences[stringPreferencesKey(key)]
            if (jsonString != null) {
                try {
                    // Uses the given serializer when there is one; otherwise the string is decoded
                    // as FolderExpandedState.
                    if (serializer != null) {
                        Json.decodeFromString(serializer, jsonString)
                    } else {
                        // Without an explicit serializer, deserialize as FolderExpandedState
                        Json.decodeFromString(FolderExpandedState.serializer(), jsonString)
                    }
                } catch (e: Exception) {
                    defaultValue
                }
            } else {
                // A missing key also yields the default value.
                defaultValue
            }
        }
    }
    // The value is assigned to the state without a type check.
    @Suppress("UNCHECKED_CAST")
    state.value = value as T
}
