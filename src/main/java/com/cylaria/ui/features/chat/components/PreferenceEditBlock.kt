/*
 * Builds the transform that DataStore's edit applies to write one value under key. Boolean, Int,
 * Long, Float and String go into their matching typed keys; everything else, null included, is
 * turned into JSON text under a string key.
 */
package com.cylaria.ui.features.chat.components

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class PreferenceEditBlock(
    private val newValue: Any?,
    private val key: String,
    private val serializer: KSerializer<Any?>?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p: MutablePreferences) {
        // The typed branches ignore serializer even when one is given.
        if (newValue is Boolean) {
            p[booleanPreferencesKey(key)] = newValue
        } else if (newValue is Int) {
            p[intPreferencesKey(key)] = newValue
        } else if (newValue is Long) {
            p[longPreferencesKey(key)] = newValue
        } else if (newValue is Float) {
            p[floatPreferencesKey(key)] = newValue
        } else if (newValue is String) {
            p[stringPreferencesKey(key)] = newValue
        } else {
            // Other values are stored as JSON text
            val json: String
            if (serializer != null) {
                // A supplied serializer wins over the collection check, so a list with its own
                // serializer keeps its element types.
                json = Json.Default.encodeToString(serializer, newValue)
            } else if (newValue is Collection<*>) {
                // The JSON array of strings that PreferenceReadCoroutine decodes without a serializer.
                json = Json.Default.encodeToString(ListSerializer(String.serializer()), newValue.map { it.toString() })
            } else {
                // Example: a Double 1.5 is not matched above and is stored as the JSON string
                // "1.5", while a null value becomes the text null.
                json = Json.Default.encodeToString(String.serializer().nullable, newValue?.toString())
            }

            p[stringPreferencesKey(key)] = json
        }
    }
}
