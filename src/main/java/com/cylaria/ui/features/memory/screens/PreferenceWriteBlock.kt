/*
 * Writes one value into MutablePreferences inside a DataStore edit, choosing the key type from the
 * value's runtime type. Anything that is not a primitive or a string is stored as JSON text under
 * a string key.
 */
package com.cylaria.ui.features.memory.screens

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class PreferenceWriteBlock(
    private val newValue: Any,
    private val key: String,
    private val serializer: KSerializer<Any?>?,
) : suspend (MutablePreferences) -> Unit {

    /**
     * Run by DataStore's edit with the mutable preferences; the change is committed once this
     * block returns without throwing.
     */
    override suspend fun invoke(p1: MutablePreferences) {
        // Primitives and strings are stored directly, anything else as JSON
        if (newValue is Boolean) {
            val preferenceKey = booleanPreferencesKey(
                name = key
            )
            p1[preferenceKey] = newValue
        } else if (newValue is Int) {
            val preferenceKey = intPreferencesKey(
                name = key
            )
            p1[preferenceKey] = newValue
        } else if (newValue is Long) {
            val preferenceKey = longPreferencesKey(
                name = key
            )
            p1[preferenceKey] = newValue
        } else if (newValue is Float) {
            val preferenceKey = floatPreferencesKey(
                name = key
            )
            p1[preferenceKey] = newValue
        } else if (newValue is String) {
            val preferenceKey = stringPreferencesKey(
                name = key
            )
            p1[preferenceKey] = newValue
        } else {
            // Without a serializer the value must be a FolderExpandedState, or the cast throws;
            // the JSON text uses a string key, so readPreference decodes it only when given a
            // non-primitive default.
            val jsonString = if (serializer != null) {
                Json.encodeToString(
                    serializer,
                    newValue
                )
            } else {
                Json.encodeToString(
                    FolderExpandedState.serializer(),
                    newValue as FolderExpandedState
                )
            }
            val preferenceKey = stringPreferencesKey(
                name = key
            )
            p1[preferenceKey] = jsonString
        }
    }

}
