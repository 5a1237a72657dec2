/*
 * Writes one setting into the app DataStore, choosing the key type from the runtime type of the
 * value.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import datastore.getDataStore
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

private suspend fun savePreference(
    context: Context,
    newValue: Any?,
    key: String,
    serializer: KSerializer<*>?
) {
    // DataStore's edit applies the whole block as one transaction, so the write either lands
    // completely or not at all.
    context.getDataStore().edit { prefs ->
        Edit(newValue, key, serializer).apply(prefs)
    }
}

private class Edit(
    private val newValue: Any?,
    private val key: String,
    private val serializer: KSerializer<*>?
) {
    fun apply(prefs: MutablePreferences) {
        // Int 3 is stored under an int key and 3L under a long key; the key name is the same but
        // the typed key differs.
        when (newValue) {
            is Boolean -> prefs[booleanPreferencesKey(key)] = newValue
            is Int -> prefs[intPreferencesKey(key)] = newValue
            is Long -> prefs[longPreferencesKey(key)] = newValue
            is Float -> prefs[floatPreferencesKey(key)] = newValue
            is String -> prefs[stringPreferencesKey(key)] = newValue
            // A null value clears the stored preference, whatever type it was saved as.
            null -> prefs.remove(stringPreferencesKey(key))
            else -> {
                // Any value that is not one of the listed types is encoded to JSON and stored as
                // text under a string key.
                val json = if (serializer != null) {
                    Json.encodeToString(serializer as KSerializer<Any?>, newValue)
                } else {
                    Json.encodeToString(String.serializer(), newValue as String)
                }
                prefs[stringPreferencesKey(key)] = json
            }
        }
    }
}
