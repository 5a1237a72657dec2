/*
 * Applies one value to MutablePreferences, choosing the key type from the value's runtime class:
 * Boolean, Int, Long, Float and String are stored directly, and anything else is stored as a JSON
 * string. PreferenceWriter passes it as the edit block to the update call.
 */
package com.cylaria.ui.features.chat.components.part

import app.core2.PreferenceKeys
import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class PreferenceEdit(
    private val newValue: Any,
    private val key: String,
    private val serializer: KSerializer<Any>?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // The branches are disjoint, so 3 goes to the int key and 3L goes to the long key.
        when (newValue) {
            is Boolean -> prefs[PreferenceKeys.booleanKey(key)] = newValue
            is Int -> prefs[PreferenceKeys.intKey(key)] = newValue
            is Long -> prefs[PreferenceKeys.longKey(key)] = newValue
            is Float -> prefs[PreferenceKeys.floatKey(key)] = newValue
            is String -> prefs[PreferenceKeys.stringKey(key)] = newValue
            else -> {
                // Other types are stored as JSON strings.
                val strValue: String = if (serializer != null) {
                    Json.encodeToString(serializer, newValue)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    Json.encodeToString(Boolean.serializer() as KSerializer<Any>, newValue)
                }
                // The JSON shares the string key, so PreferenceLoader decodes it only when its
                // default is not one of the five direct types.
                prefs[PreferenceKeys.stringKey(key)] = strValue
            }
        }
    }
}
