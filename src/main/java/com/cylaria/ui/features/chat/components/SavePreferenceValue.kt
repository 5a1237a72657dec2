/*
 * Writes one value into the app's Preferences DataStore under a given name. The typed key is
 * chosen from the value's runtime type, and any other type is stored as a JSON string.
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
import kotlinx.serialization.json.Json
import serializers.FallbackSerializer

suspend fun SavePreferenceValue(
    context: Context,
    newValue: Any,
    key: String,
    serializer: kotlinx.serialization.KSerializer<Any?>?
) {
    // DataStore's edit applies the whole block as one transaction and suspends until it has been
    // written. Exactly one entry is set per call.
    DataStoreProvider.getDataStore(context).edit { preferences ->
        when (newValue) {
            is Boolean -> preferences[booleanPreferencesKey(key)] = newValue
            is Int -> preferences[intPreferencesKey(key)] = newValue
            is Long -> preferences[longPreferencesKey(key)] = newValue
            is Float -> preferences[floatPreferencesKey(key)] = newValue
            is String -> preferences[stringPreferencesKey(key)] = newValue
            else -> {
                // Other types are stored as their JSON form under a string key
                val jsonString = if (serializer != null) {
                    // There is no Double branch above, so a Double such as 1.5 reaches this JSON
                    // path and is stored as a string rather than a number.
                    Json.encodeToString(serializer, newValue)
                } else {
                    Json.encodeToString(FallbackSerializer, newValue)
                }
                // A value saved here comes back as a String, so whoever reads it must decode it
                // with the same serializer.
                preferences[stringPreferencesKey(key)] = jsonString
            }
        }
    }
}
