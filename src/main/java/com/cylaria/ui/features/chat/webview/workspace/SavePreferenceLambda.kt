/*
 * Writes one value into the preference DataStore under key and picks the preference type from the
 * value's runtime type. Boolean, Int, Long, Float and String go to matching typed keys. Every
 * other value, null included, is turned into a JSON string and stored under the string key.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import androidx.datastore.preferences.core.edit
import app.core2.PreferenceKeys
import app.nav.DataStoreProvider

class SavePreferenceLambda(
    private val context: Context,
    private val newValue: Any?,
    private val key: String,
    private val serializer: KSerializer<Any?>?
) {
    suspend fun invoke(scope: CoroutineScope) {
        DataStoreProvider.dataStore(context).edit { preferences ->
            when (newValue) {
                is Boolean -> preferences[PreferenceKeys.booleanKey(key)] = newValue
                is Int -> preferences[PreferenceKeys.intKey(key)] = newValue
                is Long -> preferences[PreferenceKeys.longKey(key)] = newValue
                is Float -> preferences[PreferenceKeys.floatKey(key)] = newValue
                is String -> preferences[PreferenceKeys.stringKey(key)] = newValue
                else -> {
                    // Other types are stored as JSON strings.
                    val json = if (serializer != null) {
                        // A supplied serializer takes priority over the list handling below.
                        Json.encodeToString(serializer, newValue)
                    } else if (newValue is List<*>) {
                        // A list is stored as the open files that LoadPreferenceAction reads back.
                        @Suppress("UNCHECKED_CAST") Json.encodeToString(ListSerializer(OpenFileInfo.serializer()), newValue as List<OpenFileInfo>)
                    } else {
                        // Any other value is stored as its toString text in JSON form. A Double
                        // 1.5 becomes the quoted string "1.5", and null becomes the JSON literal
                        // null.
                        Json.encodeToString(String.serializer().nullable, newValue?.toString())
                    }
                    preferences[PreferenceKeys.stringKey(key)] = json
                }
            }
        }
    }
}
