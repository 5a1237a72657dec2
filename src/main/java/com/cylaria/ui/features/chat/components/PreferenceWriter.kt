/*
 * Writes one value into the app's preferences DataStore under the given key name. The typed key is
 * chosen from the value's runtime type, and anything else falls back to a JSON string.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.ui.features.memory.screens.FolderExpandedState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import settings.dataStore

suspend fun writePreference(
    context: Context,
    newValue: Any?,
    key: String,
    serializer: KSerializer<Any?>?
) {
    val appContext = context.dataStore
    // The branches are tried in order, and a null value matches none of the typed ones, so it goes
    // to the JSON branch.
    appContext.edit { mutablePrefs ->
        when (newValue) {
            is Boolean -> mutablePrefs[booleanPreferencesKey(key)] =
                newValue
            is Int -> mutablePrefs[intPreferencesKey(key)] =
                newValue
            is Long -> mutablePrefs[longPreferencesKey(key)] =
                newValue
            is Float -> mutablePrefs[floatPreferencesKey(key)] =
                newValue
            is String -> mutablePrefs[stringPreferencesKey(key)] =
                newValue
            // Any other value is stored as its JSON form
            else -> mutablePrefs[stringPreferencesKey(key)] =
                if (serializer != null) {
                    // A caller-supplied serializer must match the value's actual type, because it
                    // arrives already cast to KSerializer<Any?>.
                    Json.encodeToString(serializer, newValue)
                } else {
                    // With no serializer, the value is encoded with the FolderExpandedState
                    // serializer through an unchecked cast, so it has to be of that type.
                    Json.encodeToString(
                        FolderExpandedState.serializer() as KSerializer<Any?>,
                        newValue
                    )
                }
        }
    }
}
