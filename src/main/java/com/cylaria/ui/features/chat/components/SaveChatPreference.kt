/*
 * Stores one value in the app's DataStore preferences under the given key name within one edit
 * transaction; primitive and String values use matching typed keys, and every other value,
 * including null, becomes JSON text under a string key.
 */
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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal suspend fun SaveChatPreference(context: Context, newValue: Any?, key: String, serializer: KSerializer<Any?>?) {
    DataStoreProvider.getDataStore(context).edit { preferences ->
        when (newValue) {
            is Boolean -> preferences[booleanPreferencesKey(key)] = newValue
            is Int -> preferences[intPreferencesKey(key)] = newValue
            is Long -> preferences[longPreferencesKey(key)] = newValue
            is Float -> preferences[floatPreferencesKey(key)] = newValue
            is String -> preferences[stringPreferencesKey(key)] = newValue
            else -> {
                // Any other type is stored as a JSON string
                val json = serializer?.let { Json.encodeToString(it, newValue) } ?: run {
                    // Without a serializer, the value's text form is encoded as a JSON string.
                    Json.encodeToString(String.serializer(), newValue.toString())
                }
                // Without a serializer the fallback encodes toString as a JSON string, so a null
                // value is stored as the quoted four-letter text null rather than as JSON null.
                preferences[stringPreferencesKey(key)] = json
            }
        }
    }
}
