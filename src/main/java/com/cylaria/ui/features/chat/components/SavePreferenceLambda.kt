package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.nav.DataStoreProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Writes a value to DataStore Preferences under the given key name.
 *
 * @param serializer Used for values that are not Boolean, Int, Long, Float or String;
 *   when null, such a value is encoded as a List<String>.
 */
@Suppress("UNCHECKED_CAST")
suspend fun SaveSerializedPreference(
    context: Context,
    newValue: Any?,
    key: String,
    serializer: KSerializer<*>?,
) {
    val prefStore = DataStoreProvider.getDataStore(context)
    // All writes for one call happen inside a single DataStore edit transaction.
    prefStore.edit { prefs ->
        when (newValue) {
            is Boolean -> prefs[booleanPreferencesKey(key)] = newValue
            is Int -> prefs[intPreferencesKey(key)] = newValue
            is Long -> prefs[longPreferencesKey(key)] = newValue
            is Float -> prefs[floatPreferencesKey(key)] = newValue
            is String -> prefs[stringPreferencesKey(key)] = newValue
            else -> {
                // Other values are stored as a JSON string under a string key, so readers must
                // decode them. For example, listOf("a", "b") becomes ["a","b"].
                val encoded = if (serializer != null) {
                    Json.encodeToString(serializer as KSerializer<Any?>, newValue)
                } else {
                    // Without a serializer, the value must be a List<String> or null.
                    Json.encodeToString(ListSerializer(String.serializer()).nullable as KSerializer<Any?>, newValue)
                }
                prefs[stringPreferencesKey(key)] = encoded
            }
        }
    }
}
