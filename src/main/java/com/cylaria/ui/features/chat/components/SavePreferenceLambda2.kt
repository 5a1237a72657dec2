/*
 * Writes one value into the app's DataStore, choosing the preference key type from the value's
 * runtime type. Booleans, Ints, Longs, Floats and Strings are stored natively. Anything else is
 * turned into a JSON string with the given serializer, or with a list-of-strings serializer when
 * none is given.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * A coroutine body for updating a single preference [key] with a typed [newValue].
 *
 * Booleans, numbers and strings are stored under the matching DataStore key type;
 * any other value is encoded to JSON and stored as a string.
 */
class SavePreferenceLambda2(
        private val context: Context,
        private val newValue: Any?,
        private val key: String,
        private val serializer: KSerializer<Any?>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used. The whole `edit` block is applied as a single DataStore
     * transaction and suspends until it is persisted.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        DataStoreProvider.getDataStore(context).edit { prefs ->
            when (newValue) {
                is Boolean -> prefs[booleanPreferencesKey(key)] = newValue
                is Int -> prefs[intPreferencesKey(key)] = newValue
                is Long -> prefs[longPreferencesKey(key)] = newValue
                is Float -> prefs[floatPreferencesKey(key)] = newValue
                is String -> prefs[stringPreferencesKey(key)] = newValue
                else -> {
                    // Values matched by none of the types above, including Double and Short, end
                    // up here and are stored as JSON text.
                    val encoded =
                            when {
                                // Without a serializer, the value is encoded as a list of strings:
                                // `listOf("a","b")` is stored as `["a","b"]`.
                                serializer != null -> Json.encodeToString(serializer, newValue)
                                else -> Json.encodeToString(ListSerializer(String.serializer()) as KSerializer<Any?>, newValue)
                            }
                    // The text is stored under a string key with the same name as a plain String
                    // would use, so readers must decode the JSON themselves.
                    prefs[stringPreferencesKey(key)] = encoded

                }
            }
        }
    }

}
