/*
 * Writes one value into the app's DataStore preferences under a given key name in a single edit
 * transaction: Boolean, Int, Long, Float and String values get keys of their own type, and
 * anything else is encoded to JSON and stored as a string.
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
import com.cylaria.ui.features.chat.viewmodel.ChatHistoryDisplayMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal suspend fun SaveChatDisplayModePreference(
    context: Context,
    newValue: Any?,
    key: String,
    serializer: KSerializer<Any?>?
) {
    // A null newValue, like every type outside the five listed, takes the else branch.
    DataStoreProvider.getDataStore(context).edit { preferences ->
        when (newValue) {
            is Boolean -> preferences[booleanPreferencesKey(key)] = newValue
            is Int -> preferences[intPreferencesKey(key)] = newValue
            is Long -> preferences[longPreferencesKey(key)] = newValue
            is Float -> preferences[floatPreferencesKey(key)] = newValue
            is String -> preferences[stringPreferencesKey(key)] = newValue
            else -> {
                // Any other type is stored as a JSON string
                val json =
                    serializer?.let { Json.encodeToString(it, newValue) } ?: run {
                        // The display mode's own enum serializer.
                        @Suppress("UNCHECKED_CAST")
                        Json.encodeToString(
                            serializer<ChatHistoryDisplayMode>() as KSerializer<Any?>,
                            newValue
                        )
                    }
                // A passed serializer wins; otherwise the value is encoded with the
                // ChatHistoryDisplayMode serializer through an unchecked cast, so this fallback
                // expects that enum, and reading code must decode the same JSON text from this
                // string key.
                preferences[stringPreferencesKey(key)] = json
            }
        }
    }
}
